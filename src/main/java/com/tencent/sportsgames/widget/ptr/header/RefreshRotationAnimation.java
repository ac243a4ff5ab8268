/*
 * Computes each frame of the spinner from the trims and rotation the ring stored at the start of
 * the cycle. It grows both trims along two curves, turns the ring by 0.25 across the cycle, and
 * rotates the whole drawable using the shared rotation count.
 */
package com.tencent.sportsgames.widget.ptr.header;

import android.view.animation.Animation;
import android.view.animation.Transformation;

final class RefreshRotationAnimation extends Animation {
    final MaterialProgressDrawable drawable;
    final MaterialProgressDrawable.Ring ring;

    RefreshRotationAnimation(MaterialProgressDrawable drawable, MaterialProgressDrawable.Ring ring) {
        this.drawable = drawable;
        this.ring = ring;
    }

    @Override
    public final void applyTransformation(float interpolatedTime, Transformation t) {
        // 描边宽度在圆周上所占的角度，作为最小弧长
        float minProgressArc = (float)Math.toRadians((double)this.ring.getStrokeWidth() / (6.283185307179586D * this.ring.getCenterRadius()));
        float startingEndTrim = this.ring.getStartingEndTrim();
        float startingStartTrim = this.ring.getStartingStartTrim();
        float startingRotation = this.ring.getStartingRotation();
        // The end trim moves by 0.8 minus the minimum arc and the start trim by the full 0.8, so
        // over one cycle the start gains minProgressArc on the end.
        float minArc = 0.8F - minProgressArc;
        float startInterpolation = MaterialProgressDrawable.START_CURVE_INTERPOLATOR.getInterpolation(interpolatedTime);
        float rotation = startingRotation + 0.25F * interpolatedTime;
        float startTrim = startingStartTrim + MaterialProgressDrawable.END_CURVE_INTERPOLATOR.getInterpolation(interpolatedTime) * 0.8F;
        float endTrim = startingEndTrim + startInterpolation * minArc;
        this.ring.setEndTrim(endTrim);
        this.ring.setStartTrim(startTrim);
        this.ring.setRotation(rotation);
        // The drawable turns 144 degrees per cycle plus 720/5 = 144 for each counted cycle; for
        // example count 2 at time 0.5 gives 72 + 288 = 360.
        float groupRotation = 144.0F * interpolatedTime + this.drawable.mRotationCount / 5.0F * 720.0F;
        this.drawable.setRotation(groupRotation);
    }
}
