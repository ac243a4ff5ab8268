/*
 * Keeps the photo viewer's dot in step with swiping and resets zoom when the page changes.
 * onPageScrolled slides indicateSelected by (position + offset) times distance[0]. onPageSelected
 * finds the photo being left by its tag, which equals the old mPos, scales it back to 1 with
 * animation, then records the new position.
 */
package com.tencent.sportsgames.activities.common;

import android.support.v4.view.ViewPager;
import android.widget.RelativeLayout;

import com.tencent.sportsgames.util.UiUtils;
import com.tencent.sportsgames.widget.photoview.PhotoView;

final class PhotoPageChangeListener implements ViewPager.OnPageChangeListener {

    /**外部类引用*/
  final PhotoViewActivity activity;

  PhotoPageChangeListener(PhotoViewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    float offset = (position + positionOffset) * activity.distance[0];
    RelativeLayout.LayoutParams lp = ((RelativeLayout.LayoutParams) activity.indicateSelected
        .getLayoutParams());
    lp.leftMargin = Math.round(offset + UiUtils.dp2px(activity, 4));
    activity.indicateSelected.setLayoutParams(lp);
  }

  @Override
  public void onPageScrollStateChanged(int state) {

  }

  @Override
  public void onPageSelected(int position) {
    // This lookup must run before mPos changes, because the tag is the page being left; it yields
    // null when no view carries that tag.
    PhotoView nowlook = (PhotoView) activity.mViewPager.findViewWithTag(activity.mPos);
    if (nowlook != null) {
      nowlook.getIPhotoViewImplementation().setScale(1.0F, true);
    }
    activity.mPos = position;
  }
}
