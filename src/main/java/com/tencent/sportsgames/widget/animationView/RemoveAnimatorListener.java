/*
 * Tracks one view's remove animation for ScaleItemAnimator and dispatches its start. On end it
 * detaches from the view's animator and restores full scale. It then dispatches the finish, drops
 * the holder from mRemoveAnimations and lets the animator check whether all animations have ended.
 */
package com.tencent.sportsgames.widget.animationView;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewPropertyAnimator;

final class RemoveAnimatorListener extends AnimatorListenerAdapter {
    final ScaleItemAnimator animator;
    final RecyclerView.ViewHolder holder;
    final ViewPropertyAnimator viewAnimator;
    final View view;

    RemoveAnimatorListener(ScaleItemAnimator itemAnimator, RecyclerView.ViewHolder viewholder, ViewPropertyAnimator viewPropertyanimator, View view) {
        this.animator = itemAnimator;
        this.holder = viewholder;
        this.viewAnimator = viewPropertyanimator;
        this.view = view;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        this.animator.dispatchRemoveStarting(this.holder);
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.viewAnimator.setListener(null);
        // Scale returns to 1 before the finish is dispatched, so the view is full size again when
        // the removal is reported. With no cancel override, this is also where a cancelled removal
        // gets reset.
        this.view.setScaleX(1.0F);
        this.view.setScaleY(1.0F);
        this.animator.dispatchRemoveFinished(this.holder);
        this.animator.mRemoveAnimations.remove(this.holder);
        this.animator.dispatchFinishedWhenDone();
    }
}
