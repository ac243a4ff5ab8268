/*
 * Records the page the ViewPager settles on in the static index field of SecondaryChannelActivity,
 * so the value is shared by every instance of that activity. Scroll progress and scroll-state
 * changes are ignored.
 */
package com.tencent.sportsgames.activities.discovery;

import android.support.v4.view.ViewPager;

final class SecondaryChannelPageListener implements ViewPager.OnPageChangeListener {
    final SecondaryChannelActivity activity;

    SecondaryChannelPageListener(SecondaryChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        SecondaryChannelActivity.index = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
