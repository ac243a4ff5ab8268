package com.tencent.sportsgames.widget.HorizontalPageRecyclerView;

import android.animation.ValueAnimator;
import android.support.v7.widget.RecyclerView;

/**
 * Turns a RecyclerView into pages of its own size: a fling, or a drag past half a page, ends on
 * the next or previous page, and the page change is reported to the onPageChangeListener.
 */
public class PagingScrollHelper {

    public interface onPageChangeListener {
        void onPageChange(int index);
    }

    enum Orientation {
        HORIZONTAL, VERTICAL, NULL
    }

    RecyclerView mRecyclerView;
    onPageChangeListener mOnPageChangeListener;
    Orientation mOrientation = Orientation.HORIZONTAL;
    /** Scrolled distance so far, and where the current page began. */
    int offsetX, offsetY, startX, startY;
    private final MyOnFlingListener mOnFlingListener = new MyOnFlingListener();
    private ValueAnimator mAnimator;

    public void setUpRecycleView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        recyclerView.setOnFlingListener(mOnFlingListener);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState != RecyclerView.SCROLL_STATE_IDLE || mOrientation == Orientation.NULL) {
                    return;
                }
                // a drag released past half a page goes on to the next page, else back
                int velocityX = 0, velocityY = 0;
                if (mOrientation == Orientation.VERTICAL) {
                    if (Math.abs(offsetY - startY) > recyclerView.getHeight() / 2) {
                        velocityY = offsetY - startY < 0 ? -1000 : 1000;
                    }
                } else if (Math.abs(offsetX - startX) > recyclerView.getWidth() / 2) {
                    velocityX = offsetX - startX < 0 ? -1000 : 1000;
                }
                mOnFlingListener.onFling(velocityX, velocityY);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                offsetX += dx;
                offsetY += dy;
            }
        });
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        mOrientation = layoutManager == null ? Orientation.NULL
                : layoutManager.canScrollVertically() ? Orientation.VERTICAL
                : layoutManager.canScrollHorizontally() ? Orientation.HORIZONTAL : Orientation.NULL;
        offsetX = offsetY = startX = startY = 0;
    }

    public void setOnPageChangeListener(onPageChangeListener listener) {
        mOnPageChangeListener = listener;
    }

    /** The page shown now. */
    int getPageIndex() {
        if (mOrientation == Orientation.VERTICAL) {
            return mRecyclerView.getHeight() == 0 ? 0 : offsetY / mRecyclerView.getHeight();
        }
        return mRecyclerView.getWidth() == 0 ? 0 : offsetX / mRecyclerView.getWidth();
    }

    class MyOnFlingListener extends RecyclerView.OnFlingListener {
        final PagingScrollHelper pagingScrollHelper = PagingScrollHelper.this;

        /** Scrolls to the start of the page the velocity points at (0: the page it began on). */
        @Override
        public boolean onFling(int velocityX, int velocityY) {
            if (mOrientation == Orientation.NULL) {
                return false;
            }
            boolean vertical = mOrientation == Orientation.VERTICAL;
            int size = vertical ? mRecyclerView.getHeight() : mRecyclerView.getWidth();
            int start = vertical ? startY : startX;
            int velocity = vertical ? velocityY : velocityX;
            int page = size == 0 ? 0 : start / size;
            page += Integer.signum(velocity);
            int endPoint = Math.max(0, page * size);
            if (mAnimator != null) {
                mAnimator.cancel();
            }
            mAnimator = ValueAnimator.ofInt(vertical ? offsetY : offsetX, endPoint);
            mAnimator.setDuration(300);
            mAnimator.addUpdateListener(new FlingUpdateListener(this));
            mAnimator.addListener(new FlingEndListener(this));
            mAnimator.start();
            return true;
        }
    }
}
