/*
 * Finishes a PGC page like once the rotate animation started by PgcPageLikeClickListener ends. It
 * then records like state 1 in the adapter for the owner's model id and position.
 */
package com.tencent.sportsgames.adapter.discovery;

import android.view.animation.Animation;

final class PgcPageLikeAnimationListener implements Animation.AnimationListener {
    final PgcPageLikeClickListener owner;

    PgcPageLikeAnimationListener(PgcPageLikeClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // The model id is read when the animation ends, not when it was started.
        this.owner.adapter.updateLikeData(this.owner.model.id, 1, owner.position);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
