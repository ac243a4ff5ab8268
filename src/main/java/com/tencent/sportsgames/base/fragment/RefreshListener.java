package com.tencent.sportsgames.base.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Handles the swipe layout's refresh gesture: it always turns off list load-more first, and calls
 * the fragment's onRefresh only when the swipe layout is the chosen refresh source.
 */
final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final BaseListFragment fragment;

    RefreshListener(BaseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        fragment.customXRecyclerView.setLoadingMoreEnabled(false);
        if (fragment.refreshLayoutEnable) {
            fragment.onRefresh();
        }
    }
}
