/*
 * Moves a custom thumb image along a track under the horizontal channel list as the list scrolls.
 * The thumb's position is estimated from the first visible item, assuming all items are as wide as
 * that one. When the items fit on screen, the whole scrollbar layout is hidden.
 */
package com.tencent.sportsgames.fragment.discovery;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.sportsgames.util.ScreenUtils;

import java.util.List;

final class HeaderScrollListener extends RecyclerView.OnScrollListener
{
    final DiscoveryTopCallBack outer;
    final LinearLayoutManager manager;
    final List list;
    final RelativeLayout layout;
    final ImageView scrollBg;
    final ImageView scrollTop;

    HeaderScrollListener(DiscoveryTopCallBack outer, LinearLayoutManager manager, List list, RelativeLayout layout, ImageView scrollBg, ImageView scrollTop)
    {
        this.outer = outer;
        this.manager = manager;
        this.list = list;
        this.layout = layout;
        this.scrollBg = scrollBg;
        this.scrollTop = scrollTop;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState)
    {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy)
    {
        super.onScrolled(recyclerView, dx, dy);
        int firstPosition = manager.findFirstVisibleItemPosition();
        View firstView = manager.findViewByPosition(firstPosition);
        // When no item is laid out, the view is null and the thumb stays where it is.
        if (firstView == null)
            return;
        int itemWidth = firstView.getWidth();
        // A 20 dp margin in pixels, subtracted from the total content width.
        float margin = 20.0F * ScreenUtils.getScreenDensity(outer.fragment.getContext().getApplicationContext());
        // For example, 10 items of 200 px at density 3 in a 1080 px list give 2000 - 60 - 1080 =
        // 860 px of scrollable distance.
        float scrollRange = itemWidth * list.size() - margin - recyclerView.getWidth();
        if ((scrollRange <= 0.0F) && (layout != null))
            layout.setVisibility(View.GONE);
        // Move the thumb proportionally to the scrolled distance
        scrollTop.setTranslationX((firstPosition * itemWidth - firstView.getRight() + itemWidth) / scrollRange * (scrollBg.getWidth() - scrollTop.getWidth()));
    }
}
