/*
 * Runs activity.searchAnimation() later, at whatever point this runnable is posted and run.
 */
package com.tencent.sportsgames.activities.common;

final class SearchAnimationRunnable implements Runnable {

    /**
     * 外部类的引用
     */
    final SearchActivity activity;

    SearchAnimationRunnable(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.searchAnimation();
    }
}
