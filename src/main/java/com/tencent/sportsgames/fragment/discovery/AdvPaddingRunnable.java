package com.tencent.sportsgames.fragment.discovery;

import com.tencent.sportsgames.util.UiUtils;

final class AdvPaddingRunnable implements Runnable {
    final DiscoveryTopFragment fragment;

    AdvPaddingRunnable(DiscoveryTopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // Same 13dp top padding as showNotLoginHeader, so the ad area keeps its spacing with the
        // banner hidden.
        fragment.advContainer.setPadding(0, UiUtils.dp2px(fragment.getContext(), 13.0F), 0, 0);
    }
}
