/*
 * Runnable that, when run, calls onHeaderRefreshComplete on the ElasticRefreshView passed to its
 * constructor.
 */
package com.tencent.sportsgames.widget;

final class HeaderRefreshCompleteRunnable implements Runnable {

    HeaderRefreshCompleteRunnable(ElasticRefreshView elasticrefreshvie) {
        super();
        refreshView = elasticrefreshvie;
    }

    @Override
    public final void run() {
        refreshView.onHeaderRefreshComplete();
    }

    final ElasticRefreshView refreshView;
}
