/*
 * After layout, stores in activity.distance the horizontal gap between the first two indicator
 * dots; GuidePageChangeListener multiplies it by the page offset. Needs linearlayout to have at
 * least two children.
 */
package com.tencent.sportsgames.activities.common;

import android.view.ViewTreeObserver;

final class GuideLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

  /**外部类引用*/
  final GuideActivity activity;

  GuideLayoutListener(GuideActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onGlobalLayout() {
    activity.distance = activity.linearlayout.getChildAt(1).getLeft() - activity.linearlayout
        .getChildAt(0).getLeft(); // 滑动距离
  }
}
