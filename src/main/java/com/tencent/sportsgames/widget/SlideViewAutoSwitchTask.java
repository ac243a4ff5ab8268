/*
 * Runnable that, when run, advances the SlideView to its next child, passing false to animToNext.
 */
package com.tencent.sportsgames.widget;

final class SlideViewAutoSwitchTask implements Runnable
{
    final SlideView slideView;

    SlideViewAutoSwitchTask(final SlideView slideView) {
        this.slideView = slideView;
    }

    @Override
    public final void run() {
        this.slideView.animToNext(false);
    }
}
