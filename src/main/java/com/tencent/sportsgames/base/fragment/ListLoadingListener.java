/*
 * Bridges the list view's pull-to-refresh and load-more callbacks to the fragment; a pull refresh
 * is passed on only while the swipe layout is not the refresh source.
 */
package com.tencent.sportsgames.base.fragment;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

final class ListLoadingListener implements XRecyclerView.LoadingListener {
    final BaseListFragment fragment;

    ListLoadingListener(BaseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        if (!fragment.refreshLayoutEnable) {
            fragment.onRefresh();
        }
    }

    @Override
    public final void onLoadMore() {
        // Stops a swipe refresh from starting in the middle of a load; onFinish turns it back on.
        fragment.refreshLayout.setEnabled(false);
        fragment.onLoadMore();
    }
}
