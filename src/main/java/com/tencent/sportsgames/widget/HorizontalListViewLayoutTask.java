/*
 * Runnable that asks the given HorizontalListView for a fresh layout when it runs, so the request
 * can be posted for later.
 */
package com.tencent.sportsgames.widget;

final class HorizontalListViewLayoutTask implements Runnable
{
    final HorizontalListView listView;

    HorizontalListViewLayoutTask(final HorizontalListView listView) {
        this.listView = listView;
    }

    @Override
    public final void run() {
        this.listView.requestLayout();
    }
}
