/*
 * Finishes a like started by ArticleLikeClickListener: when the rotate animation ends, it reports
 * the liked state for the parent's user id and position to the adapter.
 */
package com.tencent.sportsgames.adapter.discovery;

import android.view.animation.Animation;

final class LikeAnimationListener2 implements Animation.AnimationListener {
    final ArticleLikeClickListener parent;

    LikeAnimationListener2(ArticleLikeClickListener articleLikeClickListener) {
        this.parent = articleLikeClickListener;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.parent.adapter.updateLikeData(this.parent.userId, 1, this.parent.position);
    }
}
