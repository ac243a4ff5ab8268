/*
 * Runs once per cycle of a MaterialProgressDrawable ring animation: each repeat advances the ring
 * to its next colour and moves the rotation count it shares with RefreshRotationAnimation forward,
 * and each start resets that count to zero.
 */
package com.tencent.sportsgames.widget.ptr.header;

import android.view.animation.Animation;

final class RefreshAnimationListener implements Animation.AnimationListener {
    final MaterialProgressDrawable drawable;
    final MaterialProgressDrawable.Ring ring;

    RefreshAnimationListener(MaterialProgressDrawable drawable, MaterialProgressDrawable.Ring ring) {
        this.drawable = drawable;
        this.ring = ring;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
        this.ring.storeOriginals();
        this.ring.goToNextColor();
        MaterialProgressDrawable.Ring ring = this.ring;
        // After storeOriginals, the start trim is set equal to the end trim, so the start catches
        // up with the end.
        ring.setStartTrim(ring.getEndTrim());
        MaterialProgressDrawable drawable = this.drawable;
        // The count cycles 0,1,2,3,4,0; for example 4 becomes 5 % 5 = 0.
        drawable.mRotationCount = (drawable.mRotationCount + 1.0F) % 5.0F;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        this.drawable.mRotationCount = 0.0F;
    }
}
