/*
 * Hosts the discovery tab: a ViewPager fed by DiscoveryPagerAdapter under a PagerSlidingTabStrip,
 * plus a navigation bar with a message badge view on the left and gift and search views on the
 * right. initUI finds and inflates the views and builds the adapter, and initListener then
 * attaches click listeners to those same views, so initUI must run before it. Each onResume asks
 * ChannelHandler for the sorted channel list and MessageHandler for message info, passing
 * callbacks that hold this fragment. A click on the channel entrance passes through an AspectJ
 * join point and a login check before ChannelActivity opens, and setMessageText renders the unread
 * count badge.
 */
package com.tencent.sportsgames.fragment.discovery;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.activities.LoginActivity;
import com.tencent.sportsgames.activities.discovery.ChannelActivity;
import com.tencent.sportsgames.adapter.viewpager.DiscoveryPagerAdapter;
import com.tencent.sportsgames.aop.CheckLogin;
import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.base.activity.BaseActivity;
import com.tencent.sportsgames.base.fragment.BaseFragment;
import com.tencent.sportsgames.cache.Global;
import com.tencent.sportsgames.helper.beacon.BeaconHelper;
import com.tencent.sportsgames.model.discovery.ChannelModel;
import com.tencent.sportsgames.module.account.AccountHandler;
import com.tencent.sportsgames.module.channel.ChannelHandler;
import com.tencent.sportsgames.module.message.MessageHandler;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.ToolUtil;
import com.tencent.sportsgames.util.UiUtils;
import com.tencent.sportsgames.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 浏览界面的TAB页面
 */
public class DiscoveryFragment extends BaseFragment {
    DiscoveryPagerAdapter adapter;
    List<ChannelModel> channels = new ArrayList<>();
    List<ChannelModel> display_channels;
    PagerSlidingTabStrip tabLayout;
    ViewPager viewPager;
    private ImageView channel;
    private RelativeLayout messageLayout;
    TextView messageNum;
    private View dividenLine;
    private View giftIcon;
    private View searchIcon;
    /**
     * Static description of the channelClick execution join point, built once when the class loads
     * and reused to create a fresh JoinPoint on each call.
     */
    private static JoinPoint.StaticPart channelClickJoinPoint;
    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("DiscoveryFragment.java", DiscoveryFragment.class);
        // The modifier string "1" is the public flag, matching channelClick's public, no-argument,
        // void signature.
        channelClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "channelClick", "com.tencent.sportsgames.fragment.discovery.DiscoveryFragment", "", "", "", "void"), 299);
    }

    /**
     * Builds a join point for this call and hands it to channelClickAdvice, which does the login
     * check; the page is opened in channelClickBody.
     */
    @CheckLogin
    public void channelClick(){
        JoinPoint joinPoint = Factory.makeJP(channelClickJoinPoint, this, this);
        channelClickAdvice(this, joinPoint, RejectClickAspect.aspectOf(), (ProceedingJoinPoint)joinPoint);
    }

    /**
     * When AccountHandler reports a logged-in user this proceeds to channelClickBody; otherwise it
     * resolves a Context from the join point's target and opens LoginActivity with a slide-up
     * transition, and the channel page is not opened. If no Context can be resolved, the click
     * only logs.
     */
    private static final void channelClickAdvice(DiscoveryFragment fragment, JoinPoint joinPoint, RejectClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint){
        Logger.log("LOGLOG", "checkLogin");

        if (AccountHandler.getInstance().isLogin()) {
            channelClickBody(fragment, proceedingJoinPoint);
        } else {
            Context context = UiUtils.getContext(proceedingJoinPoint.getThis());
            if (context != null) {
                Intent intent = new Intent(context, LoginActivity.class);
                context.startActivity(intent);
                ((BaseActivity) context).overridePendingTransition(R.anim.anim_activity_up, R.anim.anim_activity_stay); // from bottom to top
            }
        }
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab_discovery;
    }

    @Override
    protected void initUI() {
        loadNavBar(R.id.navigation_bar);
        channel = rootView.findViewById(R.id.channel);
        tabLayout = (PagerSlidingTabStrip) rootView.findViewById(R.id.tab_layout);
        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        dividenLine = rootView.findViewById(R.id.dividen_line);
        tabLayout.setTypeface(Global.TTTGB);
        // The child fragment manager ties the page fragments to this fragment's lifecycle rather
        // than the activity's.
        adapter = new DiscoveryPagerAdapter(getChildFragmentManager(), getActivity());
        viewPager.setAdapter(adapter);
        tabLayout.setViewPager(viewPager);

        // With a null parent, layout_* attributes on each item's root are ignored at inflation;
        // the nav bar supplies the layout when the views are attached.
        View messageView = LayoutInflater.from(getContext()).inflate(R.layout.discovery_message_item,null);
        View giftAndSearchView = LayoutInflater.from(getContext()).inflate(R.layout.discovery_gift_message_item,null);
        giftIcon = giftAndSearchView.findViewById(R.id.gift_view);
        searchIcon = giftAndSearchView.findViewById(R.id.search_view);
        messageNum = messageView.findViewById(R.id.message_num);
        messageLayout = messageView.findViewById(R.id.message_background);

        mNavBar.setLeftView(messageView);
        mNavBar.setRightView(giftAndSearchView);
        // Enlarges the search icon's touch target; only the first two of the four values are
        // nonzero.
        UiUtils.expandTriggerArea(searchIcon,20f,20f,0f,0f);
    }


    @Override
    protected void initListener() {
        giftIcon.setOnClickListener(new WelfareCenterClickListener(this));
        searchIcon.setOnClickListener(new SearchClickListener(this));
        mNavBar.setOnLeftButtonClickListener(new MessageButtonClickListener(this));
        channel.setOnClickListener(new ChannelClickListener(this));
        tabLayout.setOnTabClickListener(new TabClickReportListener(this));
    }

    boolean isTop;

    @Override
    protected void initData() {
        super.initData();
        // isTop holds the inverse of the top flag stored by ChannelHandler.
        isTop = !ChannelHandler.getInstance().getTop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Channels and the message count are fetched again on every resume, so changes made while
        // the fragment was paused are picked up on return.
        getSortChannel();
        MessageHandler.getInstance().getMessageInfo(
                new MessageCallback(this));
    }

    private void getSortChannel(){
        // The false argument is passed straight through to ChannelHandler; ChannelCallback is
        // given this fragment to deliver the result.
        ChannelHandler.getInstance().getSortChannel(false, new ChannelCallback(this));
    }

    /**
     * Builds the tab list: the fixed entries "attention" (关注) and "top" (头条) come first, then the
     * given channels in their order. For three channels the result has five entries, with the
     * fixed pair at indexes 0 and 1. A new list is returned and the argument is left unchanged; a
     * null argument throws from addAll.
     */
    final List<ChannelModel> getChannels(List<ChannelModel> channels) {
        List<ChannelModel> display_channels = new ArrayList<>();
        ChannelModel attention = new ChannelModel();
        attention.id = "attention";
        attention.name = "关注";

        ChannelModel top_lines = new ChannelModel();
        top_lines.id = "top";
        top_lines.name = "头条";

        display_channels.add(attention);
        display_channels.add(top_lines);
        display_channels.addAll(channels);
        return display_channels;
    }

    /**
     * Reports the click to Beacon, then opens ChannelActivity with "content" under the "type" key
     * of the extras bundle.
     */
    private static final void channelClickBody(DiscoveryFragment fragment, JoinPoint joinPoint){
        BeaconHelper.reportUserAction("click_config_channel_entrance");
        Bundle bundle = new Bundle();
        bundle.putString("type", "content");
        ToolUtil.startActivity(fragment.getActivity(), ChannelActivity.class, bundle);
    }

    /**
     * The null check lets callers set the divider before initUI has found it; such calls are
     * ignored.
     */
    public void setDividenLine(int visibility){
        if(dividenLine != null){
            dividenLine.setVisibility(visibility);
        }
    }

    /**
     * Returns true for a null or empty list. Otherwise it returns true only if every element is a
     * ChannelModel, stopping at the first element that is not.
     */
    public boolean checkChannelType(List<ChannelModel> channelModels){
        boolean flag = true;
        if(channelModels != null && !channelModels.isEmpty()){
            for (Object model : channelModels) {
                if(!(model instanceof ChannelModel)){
                    flag = false;
                    break;
                }
            }

        }
        return flag;
    }

    /**
     * Ignored before initUI has found the badge. Negative counts show as 0. A count above
     * MessageHandler.maxMessage shows as the cap plus "+" on a rectangular background with a 27dp
     * badge; any other count shows as a plain number on a circular background with a 24dp badge.
     * If maxMessage were 99, 150 would show "99+", while 99 and 5 show as numbers.
     */
    public void setMessageText(int messageText){
        if(messageNum == null){
            return;
        }


        int maxNum = MessageHandler.maxMessage;
        messageText = messageText < 0 ? 0 : messageText;
        if(messageText > maxNum){
            SpannableString spNum = new SpannableString(maxNum + "+");
            messageNum.setText(spNum);
            messageNum.setBackground(getContext().getResources().getDrawable(R.drawable.bg_message_rect_white));
            // The cast holds only while message_background sits inside a LinearLayout.
            LinearLayout.LayoutParams pp = (LinearLayout.LayoutParams) messageLayout.getLayoutParams();
            pp.width = UiUtils.dp2px(getContext(),27);
            messageLayout.setLayoutParams(pp);
        }else {
            messageNum.setBackground(getContext().getResources().getDrawable(R.drawable.bg_message_circle_white));

            messageNum.setText(messageText+"");
            LinearLayout.LayoutParams pp = (LinearLayout.LayoutParams) messageLayout.getLayoutParams();
            pp.width = UiUtils.dp2px(getContext(),24);
            messageLayout.setLayoutParams(pp);
        }
    }

    /**
     * Page indexes follow the adapter's order; ViewPager clamps an out-of-range index to the first
     * or last page.
     */
    public void jumpToIndex(int index){
        viewPager.setCurrentItem(index);
    }
}
