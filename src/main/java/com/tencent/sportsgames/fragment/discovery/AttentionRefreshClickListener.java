/*
 * Handles taps on the recommended-user refresh control. A tap that passes both the double-click
 * check and the 500 ms effective-click window advances the page counter, asks the fragment for a
 * new recommendation batch, and reports the refresh action.
 */
package com.tencent.sportsgames.fragment.discovery;

import android.view.View;

import com.tencent.sportsgames.helper.beacon.BeaconHelper;
import com.tencent.sportsgames.util.ClickEffectUitl;
import com.tencent.sportsgames.util.UiUtils;

class AttentionRefreshClickListener implements View.OnClickListener {
    final DiscoveryAttentionFragment fragment;

    AttentionRefreshClickListener(DiscoveryAttentionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!UiUtils.isDoubleClick() && ClickEffectUitl.getInstance().isEffectiveClick(500L)) {
            // The counter is static, so every fragment instance shares the page advance.
            DiscoveryAttentionFragment.attentionPage++;
            fragment.getRecommend(true, new EmptyAttentionCallBack(this));

            BeaconHelper.reportUserAction("click_refresh_recommend_user");
        }
    }
}
