/*
 * Every Animation.AnimationListener callback is empty, so attaching this listener has no effect on
 * an animation's start, end or repeat.
 */
package com.tencent.sportsgames.activities.common;

import android.view.animation.Animation;

final class SearchAnimationListener implements Animation.AnimationListener {

    /**
     * 外部类的引用
     */
    final SearchActivity activity;

    SearchAnimationListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
