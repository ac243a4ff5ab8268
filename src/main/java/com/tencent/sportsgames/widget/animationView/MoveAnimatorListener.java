/*
 * Watches one view's move animation. It reports the start to ScaleItemAnimator and undoes
 * translation on the moved axes if the animation is cancelled. On end it detaches itself, reports
 * completion, removes the holder from mMoveAnimations and asks the animator to check whether
 * everything has finished.
 */
package com.tencent.sportsgames.widget.animationView;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewPropertyAnimator;

final class MoveAnimatorListener extends AnimatorListenerAdapter {
    final ScaleItemAnimator animator;
    final RecyclerView.ViewHolder holder;
    /**
     * Only tested against zero: a non-zero value means the move has an X component, and hasDeltaY
     * works the same way for Y.
     */
    final int hasDeltaX;
    final View view;
    final int hasDeltaY;
    final ViewPropertyAnimator viewAnimator;

    MoveAnimatorListener(ScaleItemAnimator itemAnimator, RecyclerView.ViewHolder viewholder, int hasDeltaX, View view, int hasDeltaY, ViewPropertyAnimator viewPropertyanimator) {
        this.animator = itemAnimator;
        this.holder = viewholder;
        this.hasDeltaX = hasDeltaX;
        this.view = view;
        this.hasDeltaY = hasDeltaY;
        this.viewAnimator = viewPropertyanimator;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        this.animator.dispatchMoveStarting(this.holder);
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        // Only axes that were moving are reset, so a move with deltaX 30 and deltaY 0 clears
        // translationX and leaves translationY untouched.
        if (this.hasDeltaX != 0) {
            this.view.setTranslationX(0.0f);
        }
        if (this.hasDeltaY != 0) {
            this.view.setTranslationY(0.0f);
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // Cleared so the shared ViewPropertyAnimator stops calling this listener once this move is
        // over; this end callback also runs after a cancel.
        this.viewAnimator.setListener(null);
        this.animator.dispatchMoveFinished(this.holder);
        this.animator.mMoveAnimations.remove(this.holder);
        this.animator.dispatchFinishedWhenDone();
    }
}
