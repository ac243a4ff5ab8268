/*
 * Passes each integer value of the header's height animator to
 * CustomArrowRefreshHeader.setVisibleHeight, so the animation resizes the container frame by
 * frame.
 */
package com.tencent.sportsgames.widget.recyclerview;

import android.animation.ValueAnimator;

final class ArrowHeaderHeightListener implements ValueAnimator.AnimatorUpdateListener {
    final CustomArrowRefreshHeader header;

    ArrowHeaderHeightListener(CustomArrowRefreshHeader header) {
        this.header = header;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        this.header.setVisibleHeight(((Integer)animation.getAnimatedValue()).intValue());
    }
}
