/*
 * Watches TopicFragment's ViewPager. When page 1 is selected and the adapter's page 0 is a
 * ForumFragment, it calls that fragment's saveChannel; scroll callbacks are ignored.
 */
package com.tencent.sportsgames.fragment.topic;

import android.support.v4.view.ViewPager;

final class TopicPageChangeListener implements ViewPager.OnPageChangeListener {
    final TopicFragment topicFragment;

    TopicPageChangeListener(TopicFragment topicFragment) {
        this.topicFragment = topicFragment;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Only selecting index 1 triggers the save; moving back to page 0 or to any other index
        // does not. The instanceof check guards the cast below.
        if (position == 1 && topicFragment.adapter.getItem(0) != null && (topicFragment.adapter.getItem(0) instanceof ForumFragment)) {
            ((ForumFragment) topicFragment.adapter.getItem(0)).saveChannel();
        }
    }
}
