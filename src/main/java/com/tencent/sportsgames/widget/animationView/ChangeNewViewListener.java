/*
 * Follows the animation of the new holder's view in a change. Start and finish are dispatched with
 * false as the second argument, which marks the new holder rather than the old one. On end, the
 * view's alpha and translation are restored before the holder leaves mChangeAnimations.
 */
package com.tencent.sportsgames.widget.animationView;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

final class ChangeNewViewListener extends AnimatorListenerAdapter {
    final ScaleItemAnimator animator;
    final ScaleItemAnimator.ChangeInfo changeInfo;
    final ViewPropertyAnimator viewAnimator;
    final View view;

    ChangeNewViewListener(ScaleItemAnimator itemAnimator, ScaleItemAnimator.ChangeInfo changeinfo, ViewPropertyAnimator viewPropertyanimator, View view) {
        this.animator = itemAnimator;
        this.changeInfo = changeinfo;
        this.viewAnimator = viewPropertyanimator;
        this.view = view;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        this.animator.dispatchChangeStarting(this.changeInfo.newHolder, false);
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // Detached first, because the view's ViewPropertyAnimator is shared by later animations on
        // that view.
        this.viewAnimator.setListener(null);
        // Alpha 1 and zero translation leave the view in its resting state.
        this.view.setAlpha(1.0f);
        this.view.setTranslationX(0.0f);
        this.view.setTranslationY(0.0f);
        this.animator.dispatchChangeFinished(this.changeInfo.newHolder, false);
        this.animator.mChangeAnimations.remove(this.changeInfo.newHolder);
        // Called last, after the holder is removed, so the animator no longer counts this change
        // as running.
        this.animator.dispatchFinishedWhenDone();
    }
}
