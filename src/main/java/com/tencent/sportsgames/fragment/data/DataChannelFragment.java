/*
 * Shows the data page for one game channel: a title, two banners, a description, a bind prompt and
 * a four-column grid of data entries. The channel arrives as a serialized argument from
 * newInstance and is read back in initData. The role bound to that channel comes from
 * ChannelRoleManager into the shared field model. Whenever model may change, the fragment calls
 * setBindVisible and initInfoRv to rebuild the prompt and the grid from it: on resume after a role
 * fetch through RoleInfoCallback, on resume while logged out, and on each role-select broadcast
 * through RoleSelectReceiver. The receiver is registered in onCreate and unregistered in
 * onDestroy.
 */
package com.tencent.sportsgames.fragment.data;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.activities.LoginActivity;
import com.tencent.sportsgames.activities.bind.BindManagerActivity;
import com.tencent.sportsgames.adapter.data.DataChannelAdapter;
import com.tencent.sportsgames.aop.CheckLogin;
import com.tencent.sportsgames.base.activity.BaseActivity;
import com.tencent.sportsgames.base.fragment.BaseFragment;
import com.tencent.sportsgames.helper.beacon.BeaconHelper;
import com.tencent.sportsgames.helper.game.ChannelRoleManager;
import com.tencent.sportsgames.helper.imageloader.ImageLoader;
import com.tencent.sportsgames.helper.mta.ReportHelper;
import com.tencent.sportsgames.model.data.DataChannelModel;
import com.tencent.sportsgames.model.discovery.ChannelModel;
import com.tencent.sportsgames.model.game.ChannelRoleModel;
import com.tencent.sportsgames.module.account.AccountHandler;
import com.tencent.sportsgames.module.entrance.EntranceHandler;
import com.tencent.sportsgames.module.report.TyeReport;
import com.tencent.sportsgames.module.role.GameRoleHandler;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class DataChannelFragment extends BaseFragment {


    private TextView game, desc, bind;
    private ImageView banner, bindBg;

    private RelativeLayout bindRl;
    private RecyclerView infoRv;
    private DataChannelAdapter infoAdapter;

    /**
     * Package-private so the helper classes can read it. It is null until initData reads the
     * arguments, and stays null if there are none.
     */
    ChannelModel channel;

    /**
     * Role bound to the current channel, or null when there is none. A null value shows the bind
     * prompt and leaves only the grid entries that need no role.
     */
    ChannelRoleModel model;

    /**
     * Created with the fragment, registered in onCreate, then unregistered and set to null in
     * onDestroy.
     */
    private BroadcastReceiver mReceiver = new RoleSelectReceiver(this);


    /**
     * Called by ClickBindListener. After the login check, it reports the click to the server
     * reporter and to the user-action reporter, then opens BindManagerActivity with the channel as
     * the "channel" extra.
     */
    @CheckLogin
    public void clickBind(){
        Logger.log("LOGLOG","checkLogin");
        // signed-out users are sent to the login screen instead
        if(!AccountHandler.getInstance().isLogin()){
            Context context = UiUtils.getContext(this);
            if(context != null){
                context.startActivity(new Intent(context, LoginActivity.class));
                ((BaseActivity) context).overridePendingTransition(R.anim.anim_activity_up, R.anim.anim_activity_stay);
            }
            return;
        }

        HashMap<String,String> eParams = new HashMap<>();
        eParams.put("click_goToBindRoleFromData",channel.id);
        ReportHelper.reportToServer("绑定角色相关",eParams);

        HashMap<String,String> params = new HashMap<>();
        params.put("game",channel==null?"":channel.id);
        BeaconHelper.reportUserAction("click_bind_account",params);


        Intent intent = new Intent(getActivity(), BindManagerActivity.class);
        intent.putExtra("channel",channel);
        startActivity(intent);
    }

    /**
     * Stores the channel under "channel", the key that initData reads back with getSerializable.
     */
    public static DataChannelFragment newInstance(ChannelModel channel){
        DataChannelFragment fragment = new DataChannelFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("channel",channel);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initUI() {
        game = (TextView) rootView.findViewById(R.id.game);
        banner = (ImageView) rootView.findViewById(R.id.banner);
        desc = (TextView) rootView.findViewById(R.id.desc);
        bind = (TextView) rootView.findViewById(R.id.bind);
        bindRl = (RelativeLayout) rootView.findViewById(R.id.bind_layout);
        bindBg = (ImageView) rootView.findViewById(R.id.bind_bg);
        infoRv = (RecyclerView) rootView.findViewById(R.id.info_list);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(),4);
        infoRv.setLayoutManager(layoutManager);
        infoAdapter = new DataChannelAdapter(getActivity());
        infoRv.setAdapter(infoAdapter);
    }

    @Override
    protected void initListener() {
        bind.setOnClickListener(new ClickBindListener(this));
    }


    @Override
    protected void initData() {
        super.initData();
        // With no arguments or no channel, the views keep their layout defaults and the grid stays
        // empty.
        if(getArguments() == null){
            return;
        }

        channel = (ChannelModel) getArguments().getSerializable("channel");
        if(channel == null){
            return;
        }

        // First role lookup from ChannelRoleManager; onResume and the role-select broadcast look
        // it up again later.
        model = ChannelRoleManager.getInstance().get(channel.id);

        game.setText(channel.name);
        ImageLoader.displayImage(this,banner,channel.getDataGameBinnar(),0);
        ImageLoader.displayImage(this,bindBg,channel.getDataBindGameBinnar(),0);

        // Description text is chosen by channel id. "dirt4" and any unlisted id leave the
        // description as the layout set it.
        switch (channel.id){
            case "fifaworld":
                desc.setText(getResources().getText(R.string.desc_fifaworld));
                break;
            case "zqnba":
                desc.setText(getResources().getText(R.string.desc_zqnba));
                break;
            case "dirt4":
                break;
            case "fifa":
                desc.setText(getResources().getText(R.string.desc_fifaol3));
                break;
            case "nfsol":
                desc.setText(getResources().getText(R.string.desc_nfsol));
                break;
            case "fifaol4":
                desc.setText(getResources().getText(R.string.desc_fifaol4));
                break;
            case "nba2k":
                desc.setText(getResources().getText(R.string.desc_nba2k));
                break;
            case "nba2kx":
                desc.setText(getResources().getText(R.string.desc_nba2k2));
                break;
        }


        initInfoRv();


    }

    /**
     * Builds two parallel lists from channel.id, the login state, the entrance flags and model.
     * labels[i] pairs with icons[i], so every branch must add to both lists in matching order. The
     * result replaces the grid's data.
     */
    final void initInfoRv(){
        List<String> labels = new ArrayList<>();
        List<Integer> icons = new ArrayList<>();
        switch (channel.id){
            case "fifaol4":
                // Wrapped in ArrayList because Arrays.asList returns a fixed-size list, and the
                // adds below would throw on it.
                labels = new ArrayList<>(Arrays.asList(new String[]{"球员数据库","球员搜索"}));
                icons = new ArrayList<>(Arrays.asList(new Integer[]{R.drawable.player_database,R.drawable.player_search}));
                labels.add("阵容推荐");
                icons.add(R.drawable.player_recommend);
                // Entrance flags count as on only when they equal the string "1". Example: for
                // fifaol4, logged in, both flags on and a role bound, the grid gets 2+1+1+2+2 = 8
                // entries, which is two full rows of four.
                if(EntranceHandler.getInstance().getEntranceConfig(EntranceHandler.PLAYER_RANK).equals("1")) {
                    labels.add("球员排行榜");
                    icons.add(R.drawable.player_rank);
                }
                if(AccountHandler.getInstance().isLogin()){
                    labels.add("球员收藏");
                    icons.add(R.drawable.player_collection);
                    if(EntranceHandler.getInstance().getEntranceConfig(EntranceHandler.STRATAGE_RECOMMEND).equals("1")) {
                        labels.add("战术板推荐");
                        icons.add(R.drawable.player_strategy_recommend);
                    }
                }
                if(model != null) {
                    labels.add("个人数据");
                    icons.add(R.drawable.personal_data_show);
                    labels.add("最近比赛");
                    icons.add(R.drawable.recent_game);
                }
                break;
            case "fifa":
                labels = new ArrayList<>(Arrays.asList(new String[]{"球员数据库","球员搜索"}));
                icons = new ArrayList<>(Arrays.asList(new Integer[]{R.drawable.player_database,R.drawable.player_search}));
                if(model != null) {
                    labels.add("个人数据");
                    icons.add(R.drawable.personal_data_show);
                    labels.add("最近比赛");
                    icons.add(R.drawable.recent_game);
                }
                break;
            case "fifaworld":
                labels = new ArrayList<>(Arrays.asList(new String[]{"球员数据库","球员搜索"}));
                icons = new ArrayList<>(Arrays.asList(new Integer[]{R.drawable.player_database,R.drawable.player_search}));
                if(AccountHandler.getInstance().isLogin()){
                    labels.add("球员收藏");
                    icons.add(R.drawable.player_collection);
                }
                // The labels and icons are added in blocks here, but they still pair by position:
                // the first label goes with person_reward and the second with recent_game.
                if(model != null) {
                    labels.add("成就数据");
                    labels.add("最近比赛");
                    icons.add(R.drawable.person_reward);
                    icons.add(R.drawable.recent_game);
                }
                break;
            case "zqnba":
                // This channel has no base entries, so without a role its grid is empty.
                if(model != null) {
                    labels.add("个人数据");
                    icons.add(R.drawable.personal_data_show);
                    labels.add("成就数据");
                    icons.add(R.drawable.person_reward);
                }
                break;
            case "nfsol":
                labels = new ArrayList<>(Arrays.asList(new String[]{"车辆数据库"}));
                icons = new ArrayList<>(Arrays.asList(new Integer[]{R.drawable.car_database}));
                if(AccountHandler.getInstance().isLogin()){
                    labels.add("车辆收藏");
                    icons.add(R.drawable.car_collection);
                }
                if(model != null) {
                    labels.add("个人数据");
                    icons.add(R.drawable.personal_data_show);
                    labels.add("最近比赛");
                    icons.add(R.drawable.recent_game);
                }
                break;
            // These ids and any unknown id share one branch, which gives at most one entry, shown
            // only when a role is bound.
            case "nba2k":
            case "nba2kx":
            case "dirt4":
            default:
                if(model != null) {
                    labels.add("个人数据");
                    icons.add(R.drawable.personal_data_show);
                }
                break;

        }

        // Zips the two lists into DataChannelModel items. The loop variable model hides the field
        // of the same name inside the loop.
        List<DataChannelModel> data = new ArrayList<>();
        for(int i=0;i<labels.size();i++){
            DataChannelModel model = new DataChannelModel();
            model.name = labels.get(i);
            model.pic = icons.get(i);
            data.add(model);
        }

        // The game id is set on the adapter before the new list replaces the old one.
        infoAdapter.setGame(channel.id);

        infoAdapter.setData(data);

    }

    @Override
    public void onResume() {
        super.onResume();
        if(AccountHandler.getInstance().isLogin()) {
            GameRoleHandler.getInstance().getRoleInfo(new RoleInfoCallback(this));
        }else{
            model = null;
            setBindVisible();
            initInfoRv();
        }
    }


    @Override
    public void reportData() {
        HashMap<String,String> params = new HashMap<>();
        // Both reports carry the channel id, or an empty id when there is no channel.
        params.put("game",channel==null?"":channel.id);
        BeaconHelper.reportUserAction("click_data_2nd_tab",params);
        String gID = channel !=null ? channel.id :"";
        TyeReport.addRegularReport(getClass().getName(),gID);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_data_channel;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final IntentFilter intentFilter = new IntentFilter();

        intentFilter.addAction("com.tencent.sportsgames.intent.intent_broadcast_select_role");
        getActivity().getApplicationContext().registerReceiver(mReceiver,intentFilter,"com.tencent.sportsgames.permission.BROADCAST",null);

    }

    @Override
    public void onDestroy() {
        if (mReceiver != null)
            getActivity().getApplicationContext().unregisterReceiver(mReceiver);
        mReceiver = null;
        super.onDestroy();
    }

    /**
     * Hides the bind prompt when a role is bound and shows it when model is null.
     */
    public void setBindVisible(){
        if(model != null){
            bindRl.setVisibility(View.GONE);
        }else{
           bindRl.setVisibility(View.VISIBLE);
        }
    }
}
