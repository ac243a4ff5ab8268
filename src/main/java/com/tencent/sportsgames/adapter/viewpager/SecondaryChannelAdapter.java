/*
 * Pages a mixed list set by setAdvModels. Each DiscoveryAdvModel entry becomes a sales or
 * secondary fragment, chosen from the query parameters of its url. Any other entry becomes a
 * DiscoverySpecialColumnFragment for the shared ChannelModel. Titles come from an entry's title
 * or, for String entries, the string itself. The context must be a SecondaryChannelActivity, since
 * building a non-adv page casts it and hides that activity's skeleton.
 */
package com.tencent.sportsgames.adapter.viewpager;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.tencent.sportsgames.activities.discovery.SecondaryChannelActivity;
import com.tencent.sportsgames.fragment.channel.SecondaryFragment;
import com.tencent.sportsgames.fragment.discovery.DiscoverySpecialColumnFragment;
import com.tencent.sportsgames.fragment.sales.SalesFragment;
import com.tencent.sportsgames.model.discovery.ChannelModel;
import com.tencent.sportsgames.model.discovery.DiscoveryAdvModel;
import com.tencent.sportsgames.network.MyHttpHandler;

import java.util.ArrayList;
import java.util.List;

public class SecondaryChannelAdapter extends FragmentPagerAdapter {

    private List<Object> advModels = new ArrayList<>();
    private Context context;
    private ChannelModel model ;
    private List<SecondaryFragment> fragments = new ArrayList<>();

    public SecondaryChannelAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    /**
     * Keeps a reference to the caller's list, not a copy, so changes the caller makes to it show
     * through getCount and getItem.
     */
    public void setAdvModels(ChannelModel model, List<Object> data) {
        this.advModels = data;
        this.model = model;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        if(advModels.get(position) instanceof DiscoveryAdvModel){
            DiscoveryAdvModel discoveryAdvModel = (DiscoveryAdvModel)advModels.get(position);
            String id = "";
            // A missing id or type leaves an empty string. For example, a url with type=12
            // contains "1" and opens SalesFragment, while type=2 or no type opens
            // SecondaryFragment.
            if(MyHttpHandler.getUrlParams(discoveryAdvModel.url).containsKey("id")){
                id = MyHttpHandler.getUrlParams(discoveryAdvModel.url).get("id").toString();
            }
            String type = "";
            if(MyHttpHandler.getUrlParams(discoveryAdvModel.url).containsKey("type")){
                type = MyHttpHandler.getUrlParams(discoveryAdvModel.url).get("type").toString();
            }
            if(type.contains("1")){
                return SalesFragment.newInstance(model,id,type,position);
            }else {
                return SecondaryFragment.newInstance(model,id,position);
            }
        }else{
            ((SecondaryChannelActivity)context).hideSkeleton();
            // With no model set, a fallback model with id "top" is created and stored in the
            // field, so later pages reuse it.
            if(model == null){
                model = new ChannelModel();
                model.id = "top";
            }
            return DiscoverySpecialColumnFragment.newInstance(model);
        }
    }

    @Override
    public int getCount() {
        return advModels.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if(advModels.get(position) instanceof DiscoveryAdvModel){
            DiscoveryAdvModel model = (DiscoveryAdvModel)advModels.get(position);
            if(position < advModels.size()){
                return model.title;
            }
        }else if(advModels.get(position) instanceof String){
            return (String)advModels.get(position);
        }
        return "";
    }
}
