/*
 * Places the selected-photo dot once the indicator row has been laid out. It stores the gap
 * between the first two dots in activity.distance[0], which PhotoPageChangeListener shares, then
 * offsets the dot to mPos. E.g. a 30 px gap with mPos 2 gives a 60 px margin plus 4 dp.
 */
package com.tencent.sportsgames.activities.common;

import android.widget.RelativeLayout;

import com.tencent.sportsgames.util.UiUtils;

final class PhotoIndicatorInitRunnable implements Runnable {

    /**外部类引用*/
  final PhotoViewActivity activity;

  PhotoIndicatorInitRunnable(PhotoViewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.distance[0] = activity.indicateLayout.getChildAt(1).getLeft() - activity
        .indicateLayout.getChildAt(0).getLeft(); // 滑动距离
    float offset = activity.mPos * activity.distance[0];
    RelativeLayout.LayoutParams lp = ((RelativeLayout.LayoutParams) activity.indicateSelected
        .getLayoutParams());
    lp.leftMargin = Math.round(offset + UiUtils.dp2px(activity, 4));
    activity.indicateSelected.setLayoutParams(lp);
  }
}
