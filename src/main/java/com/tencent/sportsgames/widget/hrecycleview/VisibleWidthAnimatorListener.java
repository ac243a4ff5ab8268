/*
 * Copies each animated int into the header's visible width, so the ValueAnimator built in
 * smoothScrollTo resizes the container every frame; the cast relies on ofInt producing Integer
 * values.
 */
package com.tencent.sportsgames.widget.hrecycleview;

import android.animation.ValueAnimator;

final class VisibleWidthAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final HArrowRefreshHeader header;
    VisibleWidthAnimatorListener(HArrowRefreshHeader header) {
        this.header = header;
    }
    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        header.setVisibleWidth((int)animator.getAnimatedValue());
    }
}
