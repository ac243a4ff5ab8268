/*
 * Positions the pager's indicator row 20 dp above the pager's bottom edge by setting its top
 * margin from the pager's measured height. The runnable is posted to the pager, so by the time it
 * runs the pager has a measured height.
 */
package com.tencent.sportsgames.fragment.discovery;

import android.widget.RelativeLayout;

import com.tencent.sportsgames.util.ScreenUtils;
import com.tencent.sportsgames.widget.DiscoveryTopViewPager;

final class IndicatorLayoutRunnable
        implements Runnable
{
    final DiscoveryTopCallBack outer;
    final RelativeLayout indicateLayout;
    final DiscoveryTopViewPager pager;

    IndicatorLayoutRunnable(DiscoveryTopCallBack outer, RelativeLayout indicateLayout, DiscoveryTopViewPager pager)
    {
        this.outer = outer;
        this.indicateLayout = indicateLayout;
        this.pager = pager;
    }

    @Override
    public final void run()
    {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)indicateLayout.getLayoutParams();
        // For example, a measured height of 600 px at density 3 gives a top margin of 600 - 60 =
        // 540 px, truncated to an int.
        layoutParams.setMargins(0, (int)(pager.getMeasuredHeight() - ScreenUtils.getScreenDensity(outer.fragment.getContext()) * 20.0F), 0, 0);
        indicateLayout.setLayoutParams(layoutParams);
    }
}
