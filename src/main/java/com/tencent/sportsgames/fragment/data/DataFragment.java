/*
 * Hosts a tabbed pager of data channels with a tab strip and a button for channel setup. A
 * preferred channel id can come from the "channel" argument, read in onCreate, or from
 * setCurrentTab. jumpTo moves the pager to that id's page and then clears the preferred id. Each
 * onResume asks ChannelHandler for the sorted channel list through GameChannelCallback. The
 * channel button goes through ChannelClickListener to channelClick, which opens
 * DataChannelActivity for signed-in users.
 */
package com.tencent.sportsgames.fragment.data;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.activities.LoginActivity;
import com.tencent.sportsgames.activities.discovery.DataChannelActivity;
import com.tencent.sportsgames.adapter.viewpager.DataPagerAdapter;
import com.tencent.sportsgames.aop.CheckLogin;
import com.tencent.sportsgames.base.activity.BaseActivity;
import com.tencent.sportsgames.base.fragment.BaseFragment;
import com.tencent.sportsgames.cache.Global;
import com.tencent.sportsgames.helper.beacon.BeaconHelper;
import com.tencent.sportsgames.model.discovery.ChannelModel;
import com.tencent.sportsgames.module.account.AccountHandler;
import com.tencent.sportsgames.module.channel.ChannelHandler;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.ToolUtil;
import com.tencent.sportsgames.util.UiUtils;
import com.tencent.sportsgames.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class DataFragment extends BaseFragment{

    DataPagerAdapter adapter;
    List<ChannelModel> channels = new ArrayList<>();
    /**
     * findChannelId walks this list, so it must be set before jumpTo is called.
     */
    List<ChannelModel> display_channels;

    private View channel;
    private View channelBg;

    PagerSlidingTabStrip tabLayout;
    private ViewPager viewPager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent();
    }

    @Override
    protected void initUI() {
        loadNavBar(R.id.navigation_bar);

        tabLayout = (PagerSlidingTabStrip) rootView.findViewById(R.id.tab_layout);
        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        channel = rootView.findViewById(R.id.channel);
        channelBg = rootView.findViewById(R.id.channel_bg);
        tabLayout.setTypeface(Global.TTTGB,Typeface.ITALIC);

        // Uses the child fragment manager, so the page fragments follow this fragment's lifecycle.
        adapter = new DataPagerAdapter(getChildFragmentManager(),getActivity());
        viewPager.setAdapter(adapter);
        tabLayout.setViewPager(viewPager);
    }

    @Override
    protected void initListener() {
        channel.setOnClickListener(new ChannelClickListener(this));

    }
    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab_data;
    }

    @Override
    public void onResume() {
        // The sorted channel list is requested again each time the fragment resumes, before
        // super.onResume runs.
        requestChannel();
        super.onResume();
    }

    private void requestChannel(){
        ChannelHandler.getInstance().getSortChannel(false,new GameChannelCallback(this));
    }



    /**
     * Preferred channel id to open. It is set from the arguments or setCurrentTab and cleared by
     * jumpTo.
     */
    String defualt_channel;

    /**
     * Returns a new list with the same elements, so changes to the result leave the passed list as
     * it was.
     */
    final List<ChannelModel> getChannels(List<ChannelModel> display_channels){
        List<ChannelModel> temp = new ArrayList<>();
        temp.addAll(display_channels);
        return temp;
    }

    public void jumpTo(String id){
        // An unknown id selects page 0, and false turns off the scroll animation. The preferred id
        // is cleared even when viewPager is null.
        int jumpTo = findChannelId(id);
        if(viewPager!=null){
            viewPager.setCurrentItem(jumpTo,false);
        }
        defualt_channel = null;
    }

    /**
     * Linear search by id; the first match wins. If nothing matches the result is 0: for example,
     * id "x" among three other channels gives 0, the first tab.
     */
    public int findChannelId(String id){
        for(int i=0;i<display_channels.size();i++){
            if(display_channels.get(i).id.equals(id)){
                return i;
            }
        }
        return 0;
    }

    /**
     * Takes toString of whatever is stored under "channel". If that throws, the exception is
     * printed and the preferred id stays as it was.
     */
    public void handleIntent(){
        if(getArguments()==null){
            return;
        }
        try{
            if(getArguments().containsKey("channel")){
                defualt_channel = getArguments().get("channel").toString();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setCurrentTab(String channelID){
        this.defualt_channel = channelID;
    }

    /**
     * Asks for every channel through ChannelListCallback, unlike the sorted request made in
     * onResume.
     */
    private void requestAllChannel(){
       ChannelHandler.getInstance().getAllChannel(new ChannelListCallback(this));
    }



    @CheckLogin
    public void channelClick() {
        Logger.log("LOGLOG", "checkLogin");
        // signed-out users are sent to the login screen instead
        if (!AccountHandler.getInstance().isLogin()) {
            Context context = UiUtils.getContext(this);
            if (context != null) {
                context.startActivity(new Intent(context, LoginActivity.class));
                ((BaseActivity) context).overridePendingTransition(R.anim.anim_activity_up, R.anim.anim_activity_stay);
            }
            return;
        }
        // Passes type "data" to DataChannelActivity and reports the click before starting it.
        Bundle bundle = new Bundle();
        bundle.putString("type", "data");
        BeaconHelper.reportUserAction("click_config_data_entrance");
        ToolUtil.startActivity(getActivity(), DataChannelActivity.class, bundle);
    }

}
