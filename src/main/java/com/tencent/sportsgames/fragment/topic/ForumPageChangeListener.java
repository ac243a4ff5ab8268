/*
 * Saves the chosen channel each time a new pager page is selected; scroll-state and scroll-offset
 * events are ignored.
 */
package com.tencent.sportsgames.fragment.topic;

import android.support.v4.view.ViewPager;

final class ForumPageChangeListener implements ViewPager.OnPageChangeListener {
    final ForumFragment fragment;

    ForumPageChangeListener(ForumFragment fragment) {
        this.fragment = fragment;
    }
    public final void onPageScrollStateChanged(int state) {

    }

    public final void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
    }

    public final void onPageSelected(int position) {
        // Runs once per selection, so the saved channel follows every page change.
        fragment.saveChannel();
    }
}
