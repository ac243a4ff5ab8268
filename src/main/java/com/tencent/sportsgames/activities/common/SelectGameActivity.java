/*
 * Screen where a user picks games and other interest channels before continuing to MainActivity.
 * initData loads all channels through ChannelHandler, and SelectGameChannelCallback copies them
 * into channelList and gives the adapter the grouped list from getChannelData. selectNumChange
 * refreshes the selected-count label, and onPageChange moves the page indicator. Submit and skip
 * both end in dealSubmit, which saves the list differently for logged-in and logged-out users and
 * then leaves for MainActivity.
 */
package com.tencent.sportsgames.activities.common;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.activities.MainActivity;
import com.tencent.sportsgames.adapter.LoginSelectGameAdapter;
import com.tencent.sportsgames.base.activity.BaseActivity;
import com.tencent.sportsgames.helper.mta.ReportHelper;
import com.tencent.sportsgames.model.discovery.ChannelModel;
import com.tencent.sportsgames.module.account.AccountHandler;
import com.tencent.sportsgames.module.channel.ChannelHandler;
import com.tencent.sportsgames.module.forum.ForumHandler;
import com.tencent.sportsgames.util.SpfUtil;
import com.tencent.sportsgames.util.UiHackUtil;
import com.tencent.sportsgames.util.UiUtils;
import com.tencent.sportsgames.widget.HorizontalPageRecyclerView.PagingScrollHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectGameActivity extends BaseActivity implements PagingScrollHelper.onPageChangeListener {
    private TextView gameNum;
    private TextView selectGameSkip;
    private LinearLayout indicateLayout;
    private RecyclerView gameRecycler;
    private GridLayoutManager recycleLayoutManager;
    /**
     * The last count passed to selectNumChange, and the number that getGameNumberStyle formats.
     */
    private int gameNumber= 0;
    /**
     * One builder reused for every label update; getGameNumberStyle clears it before refilling.
     */
    private SpannableStringBuilder stringBuilder=new SpannableStringBuilder();
    private PagingScrollHelper scrollHelper=new PagingScrollHelper();
    private Button submit;
    private Drawable indicateSelected,indicateUnselected;
    LoginSelectGameAdapter selectGameAdapter;
    /**
     * Every channel from the last successful load, in the order received; skip submits this whole
     * list.
     */
    List<ChannelModel> channelList=new ArrayList<>();
    /**
     * The adapter's list, with header strings mixed among the channels; getChannelData rebuilds it
     * in place.
     */
    private List<Object> dataList=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SpfUtil spfUtil=new SpfUtil(this,"first_login");
        // Sets view_select to true in the first_login preferences each time this screen is
        // created.
        spfUtil.putPrefs("view_select",true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_game;
    }

    @Override
    protected void initUI() {
        super.initUI();
        UiHackUtil.setStatusBarDarkMode(true,this);
        submit=(Button) findViewById(R.id.select_game_submit);
        selectGameSkip=(TextView)findViewById(R.id.select_game_skip);
        gameNum=(TextView) findViewById(R.id.select_game_num);
        indicateLayout=(LinearLayout)findViewById(R.id.select_game_indicate);
        indicateSelected=getResources().getDrawable(R.drawable.select_game_indicate);
        indicateUnselected=getResources().getDrawable(R.drawable.guide_indicete_gray);
        gameRecycler=(RecyclerView)findViewById(R.id.game_recycler);
        recycleLayoutManager=new GridLayoutManager(this,2,GridLayoutManager.VERTICAL,false);
        gameRecycler.setLayoutManager(recycleLayoutManager);
        selectGameAdapter=new LoginSelectGameAdapter(this);
        gameRecycler.setAdapter(selectGameAdapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Both listeners hold this activity and end in dealSubmit.
        submit.setOnClickListener(new SelectGameSubmitClickListener(this));
        selectGameSkip.setOnClickListener(new SelectGameSkipClickListener(this));
    }
    //修改字体大小
    private SpannableStringBuilder getGameNumberStyle(){
        // Clearing first keeps each call from appending to the previous label text.
        stringBuilder.clear();
        stringBuilder.append("已选 ").append(String.valueOf(gameNumber)).append(" 个游戏");
        ForegroundColorSpan foreground=new ForegroundColorSpan(getResources().getColor(R.color.text_dark_black_color));
        // The true argument makes 16 a dp size, so the number is drawn at 16dp whatever the
        // TextView's own text size is.
        AbsoluteSizeSpan fontSize=new AbsoluteSizeSpan(16,true);
        // The prefix "已选 " is three characters long. For gameNumber 12 the text is "已选 12 个游戏",
        // and the spans run from 3 to 3 + "12".length() = 5, so only the number is coloured and
        // resized.
        int startIndex=3;
        int endIndex= String.valueOf(gameNumber).length()+startIndex;
        stringBuilder.setSpan(foreground,startIndex,endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(fontSize,startIndex,endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return stringBuilder;
    }

    @Override
    public void onPageChange(int currentPage) {
        // A page with no matching indicator child is ignored, and the indicators stay as they
        // were.
        if(currentPage>=indicateLayout.getChildCount()){
            return;
        }
        // All indicators are reset first, so only the current page's indicator stays selected.
        resetIndicate();
        View view=indicateLayout.getChildAt(currentPage);
        if(view instanceof ImageView){
            ((ImageView)view).setImageDrawable(indicateSelected);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        getAllChannel();
    }

    private void getAllChannel(){
        // Only the callback's onSuccess changes the screen; onFail and onFinish leave the list as
        // it was.
        ChannelHandler.getInstance().getAllChannel(new SelectGameChannelCallback(this));
    }

    /**
     * Stores the count and refreshes the label.
     */
    public void selectNumChange(int selectNum){
        gameNumber=selectNum;
        // gameNum is found in initUI, so this must not run before initUI.
        gameNum.setText(getGameNumberStyle());
    }

    private void resetIndicate(){
        int childCount=indicateLayout.getChildCount();
        for(int index=0;index<childCount;index++){
            View view=indicateLayout.getChildAt(index);
            if(view instanceof ImageView){
                ((ImageView)view).setImageDrawable(indicateUnselected);
            }
        }
    }

    private void addIndicate(){
        indicateLayout.removeAllViews();
        int indicateNum = channelList.size()/8 + (channelList.size()%8==0 ? 0 : 1);
        if(indicateNum==1){
            indicateLayout.setVisibility(View.INVISIBLE);
        }else{
            indicateLayout.setVisibility(View.VISIBLE);
        }
       for(int index=0;index<indicateNum;index++){
           ImageView imageView=new ImageView(this);
           LinearLayout.LayoutParams indicateParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
           indicateParams.setMargins(UiUtils.dp2px(this,6),0,UiUtils.dp2px(this,6),0);
           imageView.setLayoutParams(indicateParams);
           imageView.setImageDrawable(indicateUnselected);
           indicateLayout.addView(imageView);
       }
    }

    final void dealSubmit(List<ChannelModel> dataList) {
        // Null or empty input shows a poor-network toast, and the screen stays open.
        if(dataList==null || dataList.isEmpty()){
            UiUtils.makeToast(this,"您的网络不佳，请稍后再试");
        }else{
            // Logged in: the list goes to setSortChannel and ForumHandler.followListByChannel, and
            // each channel id is reported as a separate event, so 5 channels send 5 events. Logged
            // out: the list only goes to setLocalChannel.
            if(AccountHandler.getInstance().isLogin()){
                ChannelHandler.getInstance().setSortChannel(dataList,null);
                ForumHandler.getInstance().followListByChannel(null,dataList);
                for (int i = 0; i < dataList.size(); i++) {
                    Map<String,String> map = new HashMap<>();
                    map.put("channelID",dataList.get(i).id);
                    ReportHelper.reportToServer("首次兴趣标签选择",map);
                }
            }else {
                ChannelHandler.getInstance().setLocalChannel(dataList);
            }
            // Both branches then open MainActivity and finish this screen, so Back does not return
            // here.
            Intent intent= new Intent(this,MainActivity.class);
            startActivity(intent);
            finish();
        }
    }
    public List<Object> getChannelData(){
        // Each call clears and refills the one shared list and returns that same object.
        dataList.clear();
        dataList.add("游戏");
        // Two passes keep the input order within each group. For types [1, 3, 2] the result is
        // "游戏", type 1, type 2, "其他", type 3, and both headers are added even when a group is
        // empty.
        for (ChannelModel channel : channelList) {
            if(channel.type != 3){
                dataList.add(channel);
            }
        }
        dataList.add("其他");
        for(ChannelModel channel : channelList){
            if(channel.type == 3){
                dataList.add(channel);
            }
        }
        return dataList;
    }
}
