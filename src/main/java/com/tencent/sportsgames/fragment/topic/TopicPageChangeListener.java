package com.tencent.sportsgames.fragment.topic;

import android.support.v4.view.ViewPager;

final class TopicPageChangeListener implements ViewPager.OnPageChangeListener {
    final TopicFragment topicFragment;

    TopicPageChangeListener(TopicFragment topicFragment) {
        this.topicFragment = topicFragment;
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageScrolled(int i, float f, int i2) {
    }

    @Override
    public void onPageSelected(int i) {
        // Moving to page 1 saves page 0's channel choice, but only when page 0 is a ForumFragment.
        if (i == 1 && topicFragment.adapter.getItem(0) != null && (topicFragment.adapter.getItem(0) instanceof ForumFragment)) {
            ((ForumFragment) topicFragment.adapter.getItem(0)).saveChannel();
        }
    }
}
