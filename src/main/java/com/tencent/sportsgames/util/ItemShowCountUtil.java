package com.tencent.sportsgames.util;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * Exposure counting of a list: when scrolling comes to rest (and once at the first scroll), each
 * row on screen is reported to the callback by its position in the list's data.
 */
public class ItemShowCountUtil {

    public interface Callback {
        void getShowViewPosition(int position);
    }

    /** Set until the first scroll event has counted the rows shown at start. */
    boolean isFirstVisible = true;
    private Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void recordViewShowCount(RecyclerView recyclerView) {
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(new ItemVisibilityScrollListener(this));
        }
    }

    /**
     * Reports the rows between the first and last completely visible positions. A list whose
     * adapter sits inside a wrapper (refresh header and header views first, load-more footer last)
     * has its layout positions shifted by those headers, so only data rows are reported.
     */
    void getVisibleViews(RecyclerView recyclerView) {
        if (callback == null || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)
                || recyclerView.getAdapter() == null) {
            return;
        }
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int first = manager.findFirstCompletelyVisibleItemPosition();
        int last = manager.findLastCompletelyVisibleItemPosition();
        if (first < 0 || last < 0) {
            return;
        }
        int dataCount = recyclerView.getAdapter().getItemCount();
        int header = recyclerView instanceof XRecyclerView
                ? ((XRecyclerView) recyclerView).getHeaders_includingRefreshCount() : 0;
        for (int position = first - header; position <= last - header; position++) {
            if (position >= 0 && position < dataCount) {
                callback.getShowViewPosition(position);
            }
        }
    }
}
