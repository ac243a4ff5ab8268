/*
 * Collapses the login banner to zero width and height, so it takes no space while staying
 * attached. Returns without change when the banner has no layout params yet.
 */
package com.tencent.sportsgames.fragment.discovery;

import android.view.ViewGroup;

final class HideNotLoginHeaderRunnable implements Runnable {
    final DiscoveryTopFragment fragment;

    HideNotLoginHeaderRunnable(DiscoveryTopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        ViewGroup.LayoutParams layout = fragment.notLoginHeader.getLayoutParams();
        if (layout == null) {
            return;
        }

        layout.width = 0;
        layout.height = 0;
        fragment.notLoginHeader.setLayoutParams(layout);
    }
}
