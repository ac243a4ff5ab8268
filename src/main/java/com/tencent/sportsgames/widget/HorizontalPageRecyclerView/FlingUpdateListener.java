/*
 * Drives a fling animation frame by frame. Each animated value is taken as a target offset, and
 * the RecyclerView is scrolled by the gap between that target and the helper's current offset,
 * along the helper's orientation.
 */
package com.tencent.sportsgames.widget.HorizontalPageRecyclerView;

import android.animation.ValueAnimator;

final class FlingUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    private final PagingScrollHelper.MyOnFlingListener flingListener;

    FlingUpdateListener(PagingScrollHelper.MyOnFlingListener myOnFlingListener) {
        this.flingListener = myOnFlingListener;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Integer values, because the value is unboxed to int here.
        int animatedValue = (int) animation.getAnimatedValue();
        if (flingListener.pagingScrollHelper.mOrientation == PagingScrollHelper.Orientation.VERTICAL) {
            int dy = animatedValue - flingListener.pagingScrollHelper.offsetY;
            flingListener.pagingScrollHelper.mRecyclerView.scrollBy(0, dy);
        } else {
            // Example: an animated value of 300 with offsetX at 250 scrolls 50 pixels; a value
            // below the offset gives a negative delta and scrolls back.
            int dx = animatedValue - flingListener.pagingScrollHelper.offsetX;
            flingListener.pagingScrollHelper.mRecyclerView.scrollBy(dx, 0);
        }
    }
}
