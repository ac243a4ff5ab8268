/*
 * Applies each animated value to the alpha of both rootView and backView, so the two fade
 * together. The animator must produce Float values, or the cast throws.
 */
package com.tencent.sportsgames.activities.common;

import android.animation.ValueAnimator;

final class SearchAlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    /**外部类的引用*/
  final SearchActivity activity;

  SearchAlphaUpdateListener(SearchActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator valueAnimator) {
    activity.rootView.setAlpha(((float) valueAnimator.getAnimatedValue()));
    activity.backView.setAlpha((float) valueAnimator.getAnimatedValue());
  }
}
