/*
 * A Runnable that moves TopicFragment's viewPager to a page index captured when it is built.
 */
package com.tencent.sportsgames.fragment.topic;

final class SetCurrentPageRunnable2 implements Runnable {
    final TopicFragment topicFragment;
    final int position;

    SetCurrentPageRunnable2(TopicFragment topicFragment, int currentItem) {
        this.topicFragment = topicFragment;
        this.position = currentItem;
    }

    @Override
    public void run() {
        // viewPager can be null by the time this runs; in that case the page change is skipped.
        if (topicFragment.viewPager != null) {
            topicFragment.viewPager.setCurrentItem(position);
        }
    }
}
