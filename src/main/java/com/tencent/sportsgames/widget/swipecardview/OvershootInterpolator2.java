/*
 * Eases from 0 to 1 while briefly passing above 1 before settling.
 */
package com.tencent.sportsgames.widget.swipecardview;

import android.view.animation.Interpolator;

final class OvershootInterpolator2 implements Interpolator {
  private float tension = 1.6f;

  @Override
  public final float getInterpolation(float t) {
    t = t - 1.0f;
    // Maps 0 to 0 and 1 to 1; at 0.5 it gives 1.075, the overshoot.
    return t * t * ((tension + 1) * t + tension) + 1.0f;
  }
}
