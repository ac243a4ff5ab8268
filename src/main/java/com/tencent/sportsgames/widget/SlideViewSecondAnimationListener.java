/*
 * Listens for the end of a SlideView animation. It then passes the current child index and child
 * count to the event listener, and schedules mRunnable again 5000 ms later.
 */
package com.tencent.sportsgames.widget;

import android.view.animation.Animation;

final class SlideViewSecondAnimationListener implements Animation.AnimationListener
{
    final SlideView slideView;

    SlideViewSecondAnimationListener(final SlideView slideView) {
        this.slideView = slideView;
    }

    public final void onAnimationEnd(final Animation animation) {
        if (this.slideView.mEventListener != null) {
            this.slideView.mEventListener.onPostionUpdate(this.slideView.getDisplayedChild(), this.slideView.getChildCount());
        }
        // Cancels any earlier post before scheduling, so only one delayed run is ever waiting.
        this.slideView.mHandler.removeCallbacks(this.slideView.mRunnable);
        this.slideView.mHandler.postDelayed(this.slideView.mRunnable, 5000L);
    }

    public final void onAnimationRepeat(final Animation animation) {
    }

    public final void onAnimationStart(final Animation animation) {
    }
}
