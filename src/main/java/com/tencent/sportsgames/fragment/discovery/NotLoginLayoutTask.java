/*
 * Runnable that moves notLoginFragment below the recommendation area by setting its top margin to
 * the measured heights of recommendHeader and recommendList. It must run after those views are
 * measured, because measured heights are 0 before layout.
 */
package com.tencent.sportsgames.fragment.discovery;

import android.widget.RelativeLayout;

final class NotLoginLayoutTask implements Runnable {
    final DiscoveryAttentionFragment attentionFragment;

    NotLoginLayoutTask(DiscoveryAttentionFragment discoveryAttentionFragment) {
        this.attentionFragment = discoveryAttentionFragment;
    }

    @Override
    public final void run() {
        int height = this.attentionFragment.recommendHeader.getMeasuredHeight() + this.attentionFragment.recommendList.getMeasuredHeight();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.attentionFragment.notLoginFragment.getLayoutParams();
        // For example, a 120 px header and a 400 px list give a top margin of 520 px, and the
        // left, right and bottom margins are reset to 0.
        params.setMargins(0, height, 0, 0);
        this.attentionFragment.notLoginFragment.setLayoutParams(params);
    }
}
