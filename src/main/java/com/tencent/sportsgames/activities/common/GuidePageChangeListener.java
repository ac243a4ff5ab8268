/*
 * Drives the four-page guide. While the user swipes, it slides the red indicator and fades the
 * indicator and skip views near the last page. On each selection it hides the enter button and
 * starts that page's animation, and it shows enter only on page 3. It reads activity.distance from
 * GuideLayoutListener; while that is zero, the dot does not move.
 */
package com.tencent.sportsgames.activities.common;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.sportsgames.util.UiUtils;

final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

  /**外部类引用*/
  final GuideActivity activity;

  GuidePageChangeListener(GuideActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    // E.g. halfway from page 1 with distance 40 px gives (1 + 0.5) * 40 = 60 px, plus a 4 dp start
    // inset.
    float offset = (position + positionOffset) * activity.distance;
    RelativeLayout.LayoutParams lp = ((RelativeLayout.LayoutParams) activity.indicateRed
        .getLayoutParams());
    lp.leftMargin = Math.round(offset + UiUtils.dp2px(activity, 4));
    activity.indicateRed.setLayoutParams(lp);
    // Swiping from page 2 toward 3 fades the views out as 1 - offset. At position 3 the alpha
    // equals the offset, which is 0 when resting there, so they stay hidden.
    if (position == 2) {
      activity.indicate.setAlpha(1 - positionOffset);
      activity.skip.setAlpha(1 - positionOffset);
    }
    if (position == 3) {
      activity.indicate.setAlpha(positionOffset);
      activity.skip.setAlpha(positionOffset);
    }
  }

  @Override
  public void onPageScrollStateChanged(int state) {

  }

  @Override
  public void onPageSelected(int position) {
    // Enter is hidden first, so only case 3 makes it visible; positions outside 0 to 3 start no
    // animation.
    activity.enter.setVisibility(View.GONE);
    switch (position) {
      case 0:
        activity.startAnimationOne();
        break;
      case 1:
        activity.startAnimationTwo();
        break;
      case 2:
        activity.startAnimationThree();
        break;
      case 3:
        activity.enter.setVisibility(View.VISIBLE);
        activity.startAnimationSix();
        break;
    }
  }
}
