/*
 * When a SlideView animation ends, reports the displayed child and the child count to the event
 * listener, then restarts the 5000 ms delay before mRunnable runs.
 */
package com.tencent.sportsgames.widget;

import android.view.animation.Animation;

final class SlideViewFirstAnimationListener implements Animation.AnimationListener
{
    final SlideView slideView;

    SlideViewFirstAnimationListener(final SlideView slideView) {
        this.slideView = slideView;
    }

    public final void onAnimationEnd(final Animation animation) {
        if (this.slideView.mEventListener != null) {
            this.slideView.mEventListener.onPostionUpdate(this.slideView.getDisplayedChild(), this.slideView.getChildCount());
        }
        // Removing any pending post first keeps at most one queued run, so back-to-back animation
        // ends do not stack timers.
        this.slideView.mHandler.removeCallbacks(this.slideView.mRunnable);
        this.slideView.mHandler.postDelayed(this.slideView.mRunnable, 5000L);
    }

    public final void onAnimationRepeat(final Animation animation) {
    }

    public final void onAnimationStart(final Animation animation) {
    }
}
