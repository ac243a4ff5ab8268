/*
 * Shows one DataChannelFragment per ChannelModel in a ViewPager. setChannels swaps the list and
 * notifies the pager. Because getItemPosition always returns POSITION_NONE, every page is rebuilt
 * on that notify. getItemId keys each fragment by its channel id rather than its position, so a
 * channel that moves to a new position still gets the fragment stored under its id.
 */
package com.tencent.sportsgames.adapter.viewpager;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.tencent.sportsgames.fragment.data.DataChannelFragment;
import com.tencent.sportsgames.model.discovery.ChannelModel;
import com.tencent.sportsgames.util.ToolUtil;

import java.util.ArrayList;
import java.util.List;

public class DataPagerAdapter extends FragmentPagerAdapter {

    private List<ChannelModel> channels = new ArrayList<>();
    private Context context;

    public DataPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    public void setChannels(List<ChannelModel> channelList) {
        channels.clear();
        channels.addAll(channelList);
        notifyDataSetChanged();

    }

    @Override
    public int getCount() {
        return channels.size();
    }

    @Override
    public Fragment getItem(int position) {
        return DataChannelFragment.newInstance(channels.get(position));
    }

    @Override
    public long getItemId(int position) {
        // FragmentPagerAdapter calls getItem only when no fragment is stored under this id, so the
        // id, not the position, decides whether a fragment is reused.
        return ToolUtil.getUniqueId(channels.get(position).id);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // The trailing space is part of every title this adapter returns.
        return  channels.get(position).name + " ";
    }
}
