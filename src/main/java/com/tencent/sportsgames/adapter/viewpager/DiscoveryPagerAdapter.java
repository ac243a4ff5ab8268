/*
 * Maps discovery channel models to pages. A channel whose name equals the literal in getItem's
 * first test gets a DiscoveryAttentionFragment, and every other channel gets a
 * DiscoveryTopFragment built from its model. Like the data adapter, it rebuilds all pages on each
 * setChannels by answering POSITION_NONE, and it keys fragments by channel id. getItemId and
 * getPageTitle first store the whole channel list as JSON in the crash report's user data under
 * "params". If anything in them throws, they log the user out through SportsGamesApplicationLike
 * and fall back to 0 or an empty title.
 */
package com.tencent.sportsgames.adapter.viewpager;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.alibaba.fastjson.JSON;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.sportsgames.SportsGamesApplicationLike;
import com.tencent.sportsgames.fragment.discovery.DiscoveryAttentionFragment;
import com.tencent.sportsgames.fragment.discovery.DiscoveryTopFragment;
import com.tencent.sportsgames.model.discovery.ChannelModel;
import com.tencent.sportsgames.util.ToolUtil;

import java.util.ArrayList;
import java.util.List;

public class DiscoveryPagerAdapter  extends FragmentPagerAdapter {

    private List<ChannelModel> channels = new ArrayList<>();
    private Context context;

    public DiscoveryPagerAdapter(FragmentManager fm, Context context) {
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
        // The name check uses exact string equality, so a name with extra spaces or other text
        // falls through to the DiscoveryTopFragment branches.
        if("关注".equals(channels.get(position).name)){
            return new DiscoveryAttentionFragment();
        }else if("头条".equals(channels.get(position).name)){//首页头条
            return DiscoveryTopFragment.newInstance(channels.get(position));
        }else{
            return DiscoveryTopFragment.newInstance(channels.get(position));
        }
    }

    @Override
    public long getItemId(int position) {
        try {
            // Serialization runs before the lookup, so the recorded list is already stored when
            // the index lookup then throws.
            CrashReport.putUserData(context, "params", JSON.toJSONString(channels));
            return ToolUtil.getUniqueId(channels.get(position).id);
        }catch (Exception e){
            e.printStackTrace();
            SportsGamesApplicationLike.logout();
            return 0;
        }
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        try {
            CrashReport.putUserData(context, "params", JSON.toJSONString(channels));
            return  channels.get(position).name + " ";
        }catch (Exception e){
            e.printStackTrace();
            SportsGamesApplicationLike.logout();
            return "";
        }
    }
}
