/*
 * On Lollipop and later, reads the start point from the intent's "x" and "y" extras (default 0).
 * It stores the point on the activity and starts the activity's reveal animator with false as its
 * first argument. On older versions it does nothing.
 */
package com.tencent.sportsgames.activities.common;

import android.animation.Animator;
import android.os.Build;

final class RevealAnimationRunnable implements Runnable {

    /**
     * 外部类的引用
     */
    final SearchActivity activity;

    RevealAnimationRunnable(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.x = activity.getIntent().getIntExtra("x", 0);
            activity.y = activity.getIntent().getIntExtra("y", 0);
            Animator animator = activity.createRevealAnimator(false, activity.x, activity.y);
            animator.start();
        }
    }
}
