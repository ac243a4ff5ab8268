/*
 * Pages the guide with prebuilt views from activity.pageList. instantiateItem attaches the view at
 * a position and returns that view as the page key. destroyItem detaches the same view, and
 * isViewFromObject matches by identity. The list size sets the page count, and no views are
 * created here.
 */
package com.tencent.sportsgames.activities.common;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

final class GuidePagerAdapter extends PagerAdapter {

  final GuideActivity activity;

  GuidePagerAdapter(GuideActivity activity) {
    this.activity = activity;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    container.removeView(activity.pageList.get(position));
  }

  @Override
  public @NonNull Object instantiateItem(ViewGroup container, int position) {
    View page = activity.pageList.get(position);
    container.addView(page);
    return page;
  }

  @Override
  public int getCount() {
    return activity.pageList.size();
  }

  @Override
  public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
    return view == object;
  }
}
