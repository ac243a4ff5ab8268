/*
 * Scroll listener that tells the owning ElasticRefreshView when the list has been scrolled to its
 * end.
 */
package com.tencent.sportsgames.widget;

import android.widget.AbsListView;

final class ElasticScrollListener implements AbsListView.OnScrollListener {

    ElasticScrollListener(ElasticRefreshView elasticrefreshvie) {
        super();
        refreshView = elasticrefreshvie;
    }

    @Override
    public final void onScroll(AbsListView abslistview, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
    }

    @Override
    public final void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // This fires only after scrolling stops with the last item visible: with 20 items,
        // getLastVisiblePosition must be 19. onScroll ignores every event.
        if ((scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
                && (absListView.getLastVisiblePosition() == (absListView.getCount() - 1))) {
            refreshView.onScrollOvered();
        }
    }

    final ElasticRefreshView refreshView;
}
