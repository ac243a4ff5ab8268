/*
 * RecyclerView scroll listener that makes the shared ItemShowCountUtil run getVisibleViews each
 * time scrolling comes to rest (SCROLL_STATE_IDLE), and also on the first onScrolled callback
 * while the counter's isFirstVisible flag is set.
 */
package com.tencent.sportsgames.util;

import android.support.v7.widget.RecyclerView;

final class ItemVisibilityScrollListener extends RecyclerView.OnScrollListener {

    final ItemShowCountUtil itemCounter;

    ItemVisibilityScrollListener(ItemShowCountUtil itemCounter) {
        super();
        this.itemCounter = itemCounter;
    }

    @Override
    public final void onScrollStateChanged(final RecyclerView recyclerView,
                                           final int newState) {
        if (RecyclerView.SCROLL_STATE_IDLE == newState) {
            // 滚动结束
            itemCounter.getVisibleViews(recyclerView);
        }
    }

    @Override
    public final void onScrolled(final RecyclerView recyclerView,
                                 final int dx, final int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // The flag is cleared right after the call, so the extra check runs once each time the
        // counter sets isFirstVisible back to true.
        if (itemCounter.isFirstVisible) {
            itemCounter.getVisibleViews(recyclerView);
            itemCounter.isFirstVisible = false;
        }
    }
}
