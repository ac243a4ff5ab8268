/*
 * When a fling's value animation ends, this reports the helper's current page index to its
 * page-change listener, if one is set. It then halts any leftover RecyclerView scrolling and
 * copies the helper's current offsets into its start offsets. All the state it touches is
 * PagingScrollHelper's, reached through the fling listener.
 */
package com.tencent.sportsgames.widget.HorizontalPageRecyclerView;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class FlingEndListener extends AnimatorListenerAdapter {
    private final PagingScrollHelper.MyOnFlingListener flingListener;

    FlingEndListener(PagingScrollHelper.MyOnFlingListener myOnFlingListener) {
        this.flingListener = myOnFlingListener;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // The page-change listener is optional; with none set, only the scroll reset below runs.
        if (flingListener.pagingScrollHelper.mOnPageChangeListener != null) {
            flingListener.pagingScrollHelper.mOnPageChangeListener.onPageChange(flingListener.pagingScrollHelper.getPageIndex());
        }

        //滚动结束，停止滚动并把当前偏移记为新的起点
        flingListener.pagingScrollHelper.mRecyclerView.stopScroll();
        flingListener.pagingScrollHelper.startY = flingListener.pagingScrollHelper.offsetY;
        flingListener.pagingScrollHelper.startX = flingListener.pagingScrollHelper.offsetX;
    }
}
