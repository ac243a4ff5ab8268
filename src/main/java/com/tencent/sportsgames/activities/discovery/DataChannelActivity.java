/*
 * Lets the user choose and order their channels. Followed channels appear as a Flexbox list that
 * can be dragged, and the remaining channels appear in a DataChannelFragment. Adding or removing a
 * channel updates both the adapter and the fragment and reports the event to the server. Finishing
 * an edit saves the adapter's channels followed by otherChannelList as the new order. The screen
 * title comes from the intent's "type" extra.
 */
package com.tencent.sportsgames.activities.discovery;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.tencent.sportsgames.R;
import com.tencent.sportsgames.adapter.channel.DataChannelOwnAdapter;
import com.tencent.sportsgames.adapter.channel.EditChangeListener;
import com.tencent.sportsgames.adapter.channel.TouchCallBack;
import com.tencent.sportsgames.adapter.viewpager.ChannelPagerAdapter;
import com.tencent.sportsgames.base.activity.BaseActivity;
import com.tencent.sportsgames.fragment.channel.DataChannelFragment;
import com.tencent.sportsgames.helper.mta.ReportHelper;
import com.tencent.sportsgames.model.discovery.ChannelModel;
import com.tencent.sportsgames.module.channel.ChannelHandler;
import com.tencent.sportsgames.util.UiHackUtil;
import com.tencent.sportsgames.util.UiUtils;
import com.tencent.sportsgames.widget.UpdateDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataChannelActivity extends BaseActivity  {
    boolean isEdit = false;
    private ItemTouchHelper helper;
    private List<EditChangeListener> changeListenerList = new ArrayList<>();
    private RecyclerView channelOwn;
    private RelativeLayout channelFragment;

    private FragmentManager manager;
    private TextView gameSign,gameSign1;

    DataChannelOwnAdapter channelOwnAdapter;
    DataChannelFragment fragments;
    private ChannelPagerAdapter adapter;
    private String fromActivity;

    /**
     * Tab titles for the hot, PC and mobile categories.
     */
    private List<String> titles = new ArrayList<>(Arrays.asList("热门", "端游","手游"));
    private ArrayList<ChannelModel> mobileChannelList = new ArrayList<>();
    private ArrayList<ChannelModel> pcChannelList = new ArrayList<>();

    private ArrayList<ChannelModel> allChannelList = new ArrayList<>();


    /**
     * Channels outside the user's own list; they are saved after the user's channels so they stay
     * in the stored order.
     */
    ArrayList<ChannelModel> otherChannelList = new ArrayList<>();
    private String title = "";

    

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Resolves title from the intent before super.onCreate; initUI later passes title to the
        // nav bar.
        HandleIntent();
        super.onCreate(savedInstanceState);
        UiHackUtil.setStatusBarDarkMode(true,this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_data_channel;
    }


    @Override
    protected void initUI() {
        super.initUI();

        gameSign = (TextView) findViewById(R.id.gameSign);
        gameSign1 = (TextView) findViewById(R.id.gameSign1);

        loadNavBar(R.id.navigation_bar);
        mNavBar.getText().setTextColor(getResources().getColor(R.color.text_dark_black_color));
        mNavBar.setRightText("管理");
        mNavBar.setRightTextColor(getResources().getColor(R.color.text_dark_black_color));
        mNavBar.setText(title);

        channelOwn = (RecyclerView) findViewById(R.id.channel_recycler_own);
        // A Flexbox layout wraps the channel chips onto new lines by their width instead of using
        // a fixed grid.
        FlexboxLayoutManager manager = new FlexboxLayoutManager(this);
        channelOwn.setLayoutManager(manager);

        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setAddDuration(500);
        itemAnimator.setRemoveDuration(500);
        channelOwn.setItemAnimator(itemAnimator);
        // The helper is handed to the adapter and attached to the list, so drag reordering works
        // on the followed channels.
        helper = new ItemTouchHelper(new TouchCallBack());
        channelOwnAdapter = new DataChannelOwnAdapter(this, helper);
        channelOwn.setAdapter(channelOwnAdapter);
        helper.attachToRecyclerView(channelOwn);
        channelFragment = (RelativeLayout) findViewById(R.id.channelFragment);
        this.manager = getSupportFragmentManager();
        adapter = new ChannelPagerAdapter(getSupportFragmentManager(), this);


    }

    @Override
    protected void initListener() {
        super.initListener();
        mNavBar.setOnLeftButtonClickListener(new DataChannelLeftButtonListener(this));
        mNavBar.setOnRightButtonClickListener(new DataChannelRightButtonListener(this));
    }

    @Override
    protected void initData() {
        super.initData();
        // Registers the adapter so editChange reaches it.
        addEditChangeListener(channelOwnAdapter);
        //获取所有频道和用户已关注的频道
        getAllChannel();
        getSortChannel();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void getSortChannel() {
        ChannelHandler.getInstance().getSortChannel(new DataChannelCallback(this));
    }

    private void getAllChannel() {
        ChannelHandler.getInstance().getAllChannel(new DataChannelFragmentCallback(this));
    }

    /**
     * Appends to the lists without clearing them. Type 1 goes to the mobile list and type 2 to the
     * PC list, and every channel, whatever its type, also goes into allChannelList.
     */
    private void classifyChannel(List<ChannelModel> allChannels) {
        for (int i = 0, s = allChannels.size(); i < s; i++) {
            ChannelModel channel = allChannels.get(i);
            allChannelList.add(channel);
            if (channel.type == 1)
                mobileChannelList.add(channel);
            else if (channel.type == 2)
                pcChannelList.add(channel);

        }
    }

    /**
     * Adds the fragments instance into the channelFragment container, so fragments must be
     * assigned before this runs.
     */
    final void initPsts() {

        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(R.id.channelFragment, fragments);
        transaction.commit();
    }


    final void addEditChangeListener(EditChangeListener listener) {
        this.changeListenerList.add(listener);
    }


    /**
     * Flips edit mode and, on finishing, saves the adapter's order followed by otherChannelList.
     * It then updates the hint text and notifies every listener.
     */
    public void editChange() {
        isEdit = !isEdit;
        if (isEdit == true) {
            mNavBar.setRightText("完成");
        } else {
            mNavBar.setRightText("管理");
            List<ChannelModel> allData = new ArrayList<>();
            allData.addAll(channelOwnAdapter.getData());
            allData.addAll(otherChannelList);

            ChannelHandler.getInstance().setSortChannel(allData, null);
        }
        swicthText();

        if (changeListenerList != null && changeListenerList.size() > 0) {
            for (int i = 0, s = changeListenerList.size(); i < s; ++i) {
                changeListenerList.get(i).editChange(isEdit);
            }
        }

    }
    /**
     * Adds the channel to the adapter and updates the fragment, then reports a "频道关注" event with
     * the channel id.
     */
    public void addMyChannel(ChannelModel channelModel) {
        channelOwnAdapter.addData(channelModel); 
        changeOtherChannel(channelModel);
        Map<String, String> channelReport = new HashMap<>();
        channelReport.put("channelID",channelModel.id);
        ReportHelper.reportToServer("频道关注",channelReport);
    }

    public void removeMyChannel(ChannelModel channelModel) {
        // If only one followed channel is left, the removal is refused with a toast, and nothing
        // is changed or reported.
        if (channelOwnAdapter.data.size() == 1) {
            Toast.makeText(this, "请至少保留一个游戏频道", Toast.LENGTH_SHORT).show();
            return;
        }
        channelOwnAdapter.removeData(channelModel);
        changeOtherChannel(channelModel);
        Map<String, String> channelReport = new HashMap<>();
        channelReport.put("channelID",channelModel.id);
        ReportHelper.reportToServer("频道取关",channelReport);
    }

    public List<ChannelModel> getMyChannelList(){
        return channelOwnAdapter.getData();
    }

    /**
     * Used for both add and remove; the fragment's dataChange decides how to update its own list.
     */
    public void changeOtherChannel(ChannelModel channelModel) {
        fragments.dataChange(channelModel);
    }

    /**
     * Maps the "type" extra to the title: "content" and "data" each get their own title, and any
     * other value gets the generic one.
     */
    public void HandleIntent(){
        if(getIntent() != null){
            String tag = getIntent().getStringExtra("type");
            if(tag.equals("content")){
                title = "自定义内容频道";
            } else if(tag.equals("data")){
                title = "自定义数据频道";
            } else{
                title = "自定义频道";
            }
        }
    }

    /**
     * The edit hint asks the user to keep at least one channel and shows gameSign1. The idle hint
     * describes tapping manage or long-press sorting and hides gameSign1 but keeps its space.
     */
    public void swicthText(){
        if(isEdit == true){
            gameSign.setText("请至少选择一个游戏频道");
            gameSign1.setVisibility(View.VISIBLE);
        }else {
            gameSign.setText("点击管理或长按、编辑排序");
            gameSign1.setVisibility(View.INVISIBLE);
        }
    }

    /*dialog=============================================*/

    public void showDialog() {
        // The positive button keeps editing and the negative one discards;
        // DataChannelDialogListener handles the choice.
        UpdateDialog update = UiUtils.showUpadateDialog(this, "是否放弃修改", "", "继续编辑", "放弃", new DataChannelDialogListener(this));
        update.setCaptionGravity(Gravity.CENTER);
        update.setHiddenDevideLine();
    }

}
