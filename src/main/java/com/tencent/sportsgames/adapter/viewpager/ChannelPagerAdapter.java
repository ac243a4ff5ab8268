/*
 * Serves a caller-built list of channel fragments to a ViewPager, with tab titles taken from a
 * parallel list of names. setChannels replaces both lists and notifies the pager. getItem and
 * getCount read only the fragment list, so the number of pages follows the fragments, not the
 * names.
 */
package com.tencent.sportsgames.adapter.viewpager;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.tencent.sportsgames.fragment.channel.ChannelFragment;

import java.util.ArrayList;
import java.util.List;

public class ChannelPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments = new ArrayList<>();
    private List<String> channels = new ArrayList<>();

    private Context context;

    public ChannelPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    /**
     * Copies both inputs into the adapter's own lists, so later adds or removals on the caller's
     * lists reach the pager only when this is called again.
     */
    public void setChannels(List<String> channelList, List<ChannelFragment> channelFragments) {
        channels.clear();
        channels.addAll(channelList);
        fragments.clear();
        fragments.addAll(channelFragments);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }


    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // A page with no matching name gets an empty title instead of an index error.
        if(position < channels.size()){
            return channels.get(position);
        }
        return "";
    }
}
