/*
 * Slides the selected-dot view across the pager indicator. Its left margin is the 4 dp base plus
 * fragment.distance[0] times the page position. During a drag the dot moves with the fractional
 * offset; on selection it snaps to the whole page.
 */
package com.tencent.sportsgames.fragment.discovery;

import android.support.v4.view.ViewPager;
import android.widget.RelativeLayout;

import com.tencent.sportsgames.util.UiUtils;

final class IndicatorPageChangeListener
        implements ViewPager.OnPageChangeListener
{
    final DiscoveryTopCallBack outer;

    IndicatorPageChangeListener(DiscoveryTopCallBack outer)
    {
        this.outer = outer;
    }

    @Override
    public final void onPageScrollStateChanged(int state)
    {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
        // For example, distance[0] = 30, position 1 and offset 0.5 give 45 px. With a 4 dp base of
        // 12 px, that makes a left margin of 57.
        float offset = outer.fragment.distance[0] * (position + positionOffset);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)outer.fragment.indicateSelected.getLayoutParams();
        layoutParams.leftMargin = Math.round(UiUtils.dp2px(outer.fragment.getContext(), 4.0F) + offset);
        outer.fragment.indicateSelected.setLayoutParams(layoutParams);
    }

    @Override
    public final void onPageSelected(int position)
    {
        // With no fractional part the dot lands exactly at the page's slot, e.g. position 2 gives
        // 12 + 60 = 72.
        float offset = outer.fragment.distance[0] * position;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)outer.fragment.indicateSelected.getLayoutParams();
        layoutParams.leftMargin = Math.round(UiUtils.dp2px(outer.fragment.getContext(), 4.0F) + offset);
        outer.fragment.indicateSelected.setLayoutParams(layoutParams);
    }
}
