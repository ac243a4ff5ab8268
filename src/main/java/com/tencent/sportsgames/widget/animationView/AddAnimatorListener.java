/*
 * Tracks one view's add animation for ScaleItemAnimator. It reports the start and puts the scale
 * back to full size if the animation is cancelled. On end it detaches itself, reports completion,
 * drops the holder from mAddAnimations and lets the animator check whether all running animations
 * are done.
 */
package com.tencent.sportsgames.widget.animationView;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewPropertyAnimator;

final class AddAnimatorListener extends AnimatorListenerAdapter {
    final ScaleItemAnimator animator;
    final RecyclerView.ViewHolder holder;
    final View view;
    final ViewPropertyAnimator viewAnimator;

    AddAnimatorListener(ScaleItemAnimator itemAnimator, RecyclerView.ViewHolder viewholder, View view, ViewPropertyAnimator viewPropertyanimator) {
        this.animator = itemAnimator;
        this.holder = viewholder;
        this.view = view;
        this.viewAnimator = viewPropertyanimator;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        this.animator.dispatchAddStarting(this.holder);
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        // Scale is reset to 1 so a cancelled add does not leave the view shrunk; the end callback
        // still follows a cancel and does the bookkeeping.
        this.view.setScaleX(1.0F);
        this.view.setScaleY(1.0F);
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // The view's ViewPropertyAnimator is reused for later animations on the same view, so the
        // listener is cleared to stop it firing again.
        this.viewAnimator.setListener(null);
        this.animator.dispatchAddFinished(this.holder);
        this.animator.mAddAnimations.remove(this.holder);
        this.animator.dispatchFinishedWhenDone();
    }
}
