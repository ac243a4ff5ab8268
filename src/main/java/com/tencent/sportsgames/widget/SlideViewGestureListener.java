/*
 * Turns gestures on a SlideView into slide changes. A fast enough horizontal fling moves to the
 * previous or next child, wrapping at both ends. A single tap goes to the view's item click
 * handling. Down always returns true so the detector keeps receiving the gesture, while scroll,
 * long press and show press do nothing.
 */
package com.tencent.sportsgames.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

// 拖动事件
final class SlideViewGestureListener implements GestureDetector.OnGestureListener {
    final SlideView slideView;

    SlideViewGestureListener(final SlideView slideView) {
        this.slideView = slideView;
    }

    public final boolean onDown(final MotionEvent motionEvent) {
        return true;
    }

    public final boolean onFling(final MotionEvent e1, final MotionEvent e2, final float velocityX, float velocityY) {
        int canFling = 0;
        // A fling needs at least two children and a horizontal speed above SlideView.mMinVelcocity
        // in either direction.
        if (this.slideView.getChildCount() > 1 && Math.abs(velocityX) > SlideView.mMinVelcocity) {
            canFling = 1;
        }
        if (canFling == 0) {
            return false;
        }
        final int displayedChild = this.slideView.getDisplayedChild();
        final int lastIndex = this.slideView.getChildCount() - 1;
        int targetIndex;
        // A positive velocityX is a rightward fling and shows the previous child. Example: with 4
        // children, a rightward fling from child 0 targets 3, and a leftward one from 3 targets 0.
        if (velocityX > 0.0f) {
            if (displayedChild == 0) {
                targetIndex = lastIndex;
            } else {
                targetIndex = displayedChild - 1;
            }
            this.slideView.animToPrev(true);
        } else {
            if (displayedChild == lastIndex) {
                targetIndex = 0;
            } else {
                targetIndex = displayedChild + 1;
            }
            this.slideView.animToNext(true);
        }
        // The index reported here is computed in this method when the animation starts, rather
        // than read from the view afterwards.
        if (this.slideView.mEventListener != null) {
            this.slideView.mEventListener.onPostionUpdate(targetIndex, this.slideView.getChildCount());
        }
        return true;
    }

    public final void onLongPress(final MotionEvent motionEvent) {
    }

    public final boolean onScroll(final MotionEvent e1, final MotionEvent e2, final float distanceX, final float distanceY) {
        return false;
    }

    public final void onShowPress(final MotionEvent motionEvent) {

    }

    public final boolean onSingleTapUp(final MotionEvent motionEvent) {
        return this.slideView.onItemClick();
    }
}
