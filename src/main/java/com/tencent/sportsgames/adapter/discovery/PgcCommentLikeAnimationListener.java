/*
 * Finishes a PGC comment like once the rotate animation started by PgcCommentLikeClickListener
 * ends. At that point it records like state 1 in the adapter for the owner's news id and position.
 */
package com.tencent.sportsgames.adapter.discovery;

import android.view.animation.Animation;

final class PgcCommentLikeAnimationListener implements Animation.AnimationListener {
    /**
     * Supplies the adapter, newsId and position that are read only when the animation ends.
     */
    final PgcCommentLikeClickListener owner;

    PgcCommentLikeAnimationListener(PgcCommentLikeClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.owner.adapter.updateLikeData(this.owner.newsId, 1, owner.position);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
