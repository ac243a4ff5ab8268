/*
 * One-shot layout listener. On the first global layout it unregisters itself, copies the pager's
 * current page into the strip's currentPosition, and scrolls the strip to that tab with zero
 * offset.
 */
package com.tencent.sportsgames.widget;

import android.annotation.SuppressLint;
import android.view.ViewTreeObserver;

final class PagerSlidingTabStripLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    final PagerSlidingTabStrip strip;

    PagerSlidingTabStripLayoutListener(final PagerSlidingTabStrip strip) {
        this.strip = strip;
    }

    @Override
    @SuppressLint({ "NewApi" })
    public final void onGlobalLayout() {
        this.strip.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        this.strip.currentPosition = this.strip.pager.getCurrentItem();
        this.strip.scrollToChild(this.strip.currentPosition, 0);
    }
}
