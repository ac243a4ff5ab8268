/*
 * Builds the discovery top fragment's header from a secondary-channel response. A non-empty
 * channel list replaces headerContainer's content with a horizontal channel list and a custom
 * scroll thumb. Adverts then fill advContainer. For the "top" channel they become a pager of up to
 * eight pages with dot indicators. For other channels the first advert decides the layout: its
 * type 1 or 2 gives a horizontal advert list, and anything else gives a fixed icon layout. The
 * helper listeners and runnables receive this object to reach the fragment's channel, views and
 * indicator fields.
 */
package com.tencent.sportsgames.fragment.discovery;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.adapter.discovery.DiscoveryChannelTopAdapter;
import com.tencent.sportsgames.adapter.discovery.DiscoveryTopListAdapter;
import com.tencent.sportsgames.helper.imageloader.ImageLoader;
import com.tencent.sportsgames.model.discovery.DiscoveryAdvModel;
import com.tencent.sportsgames.module.secondary.SecondaryHandler;
import com.tencent.sportsgames.widget.DiscoveryTopViewPager;

import java.util.ArrayList;
import java.util.List;

final class DiscoveryTopCallBack
        implements SecondaryHandler.CallBack
{
    /**
     * The owning fragment; this callback rewrites its containers, view list, view adapter and
     * indicator fields.
     */
    final DiscoveryTopFragment fragment;

    DiscoveryTopCallBack(DiscoveryTopFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onFail()
    {
    }

    @Override
    public final void onFinish()
    {
    }

    @Override
    public final void onSuccess(List<DiscoveryAdvModel> channelList, List<DiscoveryAdvModel> advList, boolean flag)
    {
        // When both lists are empty, the existing header and adverts are left as they are.
        if ((channelList.size() == 0) && (advList.size() == 0))
            return;
        if (channelList.size() > 0)
        {
            // The container is cleared first, so a repeated response replaces the channel header
            // instead of stacking a second one.
            fragment.headerContainer.removeAllViews();
            View headerView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.discovery_top_header_channel_list, null);
            RecyclerView channelRecycler = (RecyclerView)headerView.findViewById(R.id.list);
            final ImageView scrollTop = (ImageView)headerView.findViewById(R.id.scrollTop);
            final ImageView scrollBg = (ImageView)headerView.findViewById(R.id.scrollBg);
            final RelativeLayout scroll = (RelativeLayout)headerView.findViewById(R.id.scroll);

            final LinearLayoutManager manager = new LinearLayoutManager(fragment.getActivity());
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            channelRecycler.setLayoutManager(manager);

            final DiscoveryChannelTopAdapter adapter = new DiscoveryChannelTopAdapter(fragment.getActivity(), fragment.channel);
            adapter.setData(channelList);
            // The click listener and the adapter share the same channelList, so a clicked position
            // indexes the right model.
            adapter.setOnItemClickListener(new AdvItemClickListener(this, channelList));

            channelRecycler.setAdapter(adapter);

            fragment.headerContainer.addView(headerView);

            // The scroll listener reads channelList's size to work out the scroll range for the
            // thumb.
            channelRecycler.addOnScrollListener(new HeaderScrollListener(this, manager, channelList, scroll, scrollBg, scrollTop));
        }

        // With no adverts, the channel header may still have been rebuilt above, but advContainer
        // keeps its old content.
        if (advList.size() == 0)
            return;
        if (fragment.channel.id.equals("top"))
        {
            // The first child of advContainer is kept and every later child is removed. For
            // example, with 3 children this is removeViews(1, 2).
            fragment.advContainer.removeViews(1, -1 + fragment.advContainer.getChildCount());

            View viewPagerView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.discovery_top_header_viewpager, null);
            final DiscoveryTopViewPager pager = (DiscoveryTopViewPager)viewPagerView.findViewById(R.id.top_viewpager);
            fragment.indicateLayout = (LinearLayout)viewPagerView.findViewById(R.id.indicate_layout);
            RelativeLayout indicate = (RelativeLayout)viewPagerView.findViewById(R.id.indicate);
            fragment.indicateSelected = viewPagerView.findViewById(R.id.indicate_white);

            // fragment.views is the page list for the shared viewAdapter. It is cleared so pages
            // from an earlier response are not kept.
            fragment.views.clear();
            List indicatorViews = new ArrayList<>();
            pager.setAdapter(fragment.viewAdapter);

            // At most eight entries are examined. With ten adverts, indices 8 and 9 are dropped. A
            // null entry inside the first eight uses up a slot but produces no page.
            for(int i = 0; i < advList.size() && i < 8; ++i)
            {
                DiscoveryAdvModel model = advList.get(i);
                if(model == null)
                    continue;

                // The more-than-one test counts the whole advList, nulls included. A dot is added
                // for each non-null model that is examined.
                if(advList.size() > 1)
                {
                    View indicatorView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.discovery_top_header_viewpager_indicate, null);
                    indicatorViews.add(indicatorView);
                    fragment.indicateLayout.addView(indicatorView);
                }

                View imageView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.discovery_top_header_image, null);
                if (imageView != null)
                {
                    ImageView pic = (ImageView)imageView.findViewById(R.id.pic);
                    TextView title = (TextView)imageView.findViewById(R.id.title);
                    imageView.findViewById(R.id.game);
                    ImageView tag = (ImageView)imageView.findViewById(R.id.tag_recommend);

                    ImageLoader.displayImage(fragment, pic, model.pic, R.color.global_gray);
                    // The recommend tag is made visible only when iRecommend is 1; otherwise it
                    // keeps the layout's default visibility.
                    if(model.iRecommend == 1)
                        tag.setVisibility(View.VISIBLE);
                    title.setText(model.title);
                    // Each page gets its own listener bound to its model and the full advList, so
                    // the reported position counts any null entries before it.
                    pic.setOnClickListener(new AdvClickListener(this, model, advList));
                }
                fragment.views.add(imageView);
            }

            fragment.viewAdapter.setData(fragment.views);
            fragment.advContainer.addView(viewPagerView);

            // With one page or none, the indicator is hidden and no page listeners are attached.
            if(fragment.views.size() <= 1)
            {
                indicate.setVisibility(View.GONE);
            } else
            {
                // Posting delays the margin calculation until the pager has been measured.
                pager.post(new IndicatorLayoutRunnable(this, indicate, pager));
                fragment.addGlobleListener();
                pager.addOnPageChangeListener(new IndicatorPageChangeListener(this));
            }
        } else
        {
            // For non-top channels only the first advert is checked; a null first advert falls
            // through to the icon layout.
            DiscoveryAdvModel model =  advList.get(0);
            if (model != null && (1 == model.type || 2 == model.type))
            {
                fragment.advContainer.removeAllViews();
                View listView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.discovery_top_header_list, null);
                RecyclerView advRecycler = (RecyclerView)listView.findViewById(R.id.list);

                LinearLayoutManager manager = new LinearLayoutManager(fragment.getActivity());
                manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                advRecycler.setLayoutManager(manager);

                DiscoveryTopListAdapter adapter = new DiscoveryTopListAdapter(fragment.getActivity(), fragment.channel);
                adapter.setData(advList);
                advRecycler.setAdapter(adapter);

                fragment.advContainer.addView(listView);
            } else
            {
                // The icon layout takes no data from advList.
                fragment.advContainer.removeAllViews();
                View iconView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.discovery_top_header_icon, null);
                fragment.advContainer.addView(iconView);
            }
        }
    }

    /**
     * This variant of onSuccess, which receives a single list, is ignored.
     */
    @Override
    public final void onSuccess(List<DiscoveryAdvModel> list, boolean flag)
    {
    }
}
