package com.tencent.sportsgames.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

// 拖动事件
final class SlideViewGestureListener implements GestureDetector.OnGestureListener {
    final SlideView slideView;

    SlideViewGestureListener(final SlideView slideView) {
        this.slideView = slideView;
    }

    /**
     * Returns true so the detector keeps following the gesture and can report a fling.
     */
    public final boolean onDown(final MotionEvent motionEvent) {
        return true;
    }

    public final boolean onFling(final MotionEvent motionEvent, final MotionEvent motionEvent2, final float n, float n2) {
        int n3 = 0;
        // A fling needs at least two children and horizontal speed above SlideView.mMinVelcocity;
        // otherwise false leaves the event unhandled.
        if (this.slideView.getChildCount() > 1 && Math.abs(n) > SlideView.mMinVelcocity) {
            n3 = 1;
        }
        if (n3 == 0) {
            return false;
        }
        final int displayedChild = this.slideView.getDisplayedChild();
        final int n4 = this.slideView.getChildCount() - 1;
        int n5;
        // Rightward velocity shows the previous slide. Indices wrap: with 4 children, previous of
        // 0 is 3, next of 3 is 0.
        if (n > 0.0f) {
            if (displayedChild == 0) {
                n5 = n4;
            } else {
                n5 = displayedChild - 1;
            }
            this.slideView.animToPrev(true);
        } else {
            if (displayedChild == n4) {
                n5 = 0;
            } else {
                n5 = displayedChild + 1;
            }
            this.slideView.animToNext(true);
        }
        // Reports the target index right away, before the slide animation ends.
        if (this.slideView.mEventListener != null) {
            this.slideView.mEventListener.onPostionUpdate(n5, this.slideView.getChildCount());
        }
        return true;
    }

    public final void onLongPress(final MotionEvent motionEvent) {
    }

    public final boolean onScroll(final MotionEvent motionEvent, final MotionEvent motionEvent2, final float n, final float n2) {
        return false;
    }

    public final void onShowPress(final MotionEvent motionEvent) {

    }

    public final boolean onSingleTapUp(final MotionEvent motionEvent) {
        return this.slideView.onItemClick();
    }
}
