/*
 * Shows a channel's activity notice header with a subscribe button above a tabbed pager of sale
 * lists, and keeps the button in step with the server's subscription state. initData reads
 * channel, channelId and type from the arguments, fills the header and builds SalesPagerAdapter
 * with one or two tab titles. Every onResume asks SaleActivityHandler for the current state
 * through SubscribeStateCallback. clickSubscribe requires login, then either leads to a
 * confirmation dialog or cancels straight away; the two style methods set isSubscribe together
 * with the button's look.
 */
package com.tencent.sportsgames.fragment.sales;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.activities.LoginActivity;
import com.tencent.sportsgames.adapter.sales.SalesPagerAdapter;
import com.tencent.sportsgames.aop.CheckLogin;
import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.base.activity.BaseActivity;
import com.tencent.sportsgames.base.fragment.BaseFragment;
import com.tencent.sportsgames.constant.UrlConstants;
import com.tencent.sportsgames.helper.beacon.BeaconHelper;
import com.tencent.sportsgames.helper.http.HttpHelper;
import com.tencent.sportsgames.helper.imageloader.ImageLoader;
import com.tencent.sportsgames.model.discovery.ChannelModel;
import com.tencent.sportsgames.module.account.AccountHandler;
import com.tencent.sportsgames.module.member.SaleActivityHandler;
import com.tencent.sportsgames.network.MyHttpHandler;
import com.tencent.sportsgames.network.RequestParams;
import com.tencent.sportsgames.util.DeviceUtil;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.SpannableStringUtil;
import com.tencent.sportsgames.util.UiUtils;
import com.tencent.sportsgames.widget.PagerSlidingTabStrip;
import com.tencent.sportsgames.widget.UpdateDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SalesFragment extends BaseFragment {

    /**
     * Default single tab title; initData replaces it with two titles when type contains 2.
     */
    private String[] titles = {"活动资讯"};

    ChannelModel channel;
    private String channelId;
    private String type;

    private ImageView channelPic;
    private TextView channelTitle;
    private TextView channelDesc;
    private TextView subscribeBtn;
    private PagerSlidingTabStrip tabLayout;
    private ViewPager viewPager;

    private SalesPagerAdapter adapter;
    /**
     * Tracks what the button currently shows: setOffSubscribeBtnStyle sets it true,
     * setOnSubscribeBtnStyle sets it false, and clickSubscribe branches on it.
     */
    boolean isSubscribe;

    /**
     * The argument keys must match those read back in initData.
     */
    public static SalesFragment newInstance(ChannelModel model, String channelId,String type,int order){
        SalesFragment fragment=new SalesFragment();
        Bundle bundle=new Bundle();
        bundle.putSerializable("channel",model);
        bundle.putString("channelId",channelId);
        bundle.putString("type",type);
        bundle.putInt("order",order);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_secondary_sales;
    }

    @Override
    protected void initUI() {
        super.initUI();
        // Views are looked up here so initData and the listeners can use them, which means
        // initData must run after this.
        channelPic = rootView.findViewById(R.id.channel_pic);
        channelTitle = rootView.findViewById(R.id.channel_title);
        channelDesc = rootView.findViewById(R.id.channel_desc);
        subscribeBtn = rootView.findViewById(R.id.subscribe_btn);
        tabLayout = rootView.findViewById(R.id.tab_layout);
        viewPager = rootView.findViewById(R.id.viewpager);
        tabLayout.setTypefaceStyle(Typeface.BOLD);
    }

    @Override
    protected void initData() {
        super.initData();
        // Returning early leaves the header empty and the pager without an adapter.
        if (getArguments() == null){
            return;
        }
        channel= (ChannelModel) getArguments().getSerializable("channel");
        channelId=getArguments().getString("channelId");
        type=getArguments().getString("type");
        if (channel==null ||TextUtils.isEmpty(channelId)){
            return;
        }

        ImageLoader.displayImage(this, channelPic, channel.getLogo(), 0);
        channelTitle.setText(channel.name+ "活动通知");
        channelDesc.setText("所有最新活动通知，欢迎订阅，不再错过！");
        // requireNonNull throws NullPointerException if the fragment has no activity at this
        // point.
        channelPic.setBackgroundColor(Objects.requireNonNull(getActivity()).getResources().getColor(R.color.white));
        // This is a substring test, so a type such as "1,2" or "12" yields two tabs, while null or
        // "1" keeps one.
        if (type !=null && type.contains("2")){
            titles= new String[]{"活动资讯", "活动专区"};
        }
        adapter = new SalesPagerAdapter(getChildFragmentManager(), getActivity(),titles,channel,channelId);

        viewPager.setAdapter(adapter);
        tabLayout.setViewPager(viewPager);
    }

    @Override
    protected void initListener() {
        super.initListener();
        subscribeBtn.setOnClickListener(new SalesClickListener(this));
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Sends the SubscribeGame function with a single empty-string parameter and the channel id.
     * This overload also passes the context and a null final argument, and SubscribeHandler gets
     * the reply.
     */
    final void SubscribeGame(){
        List<List<String>> func = new ArrayList<List<String>>();
        func.add(new ArrayList<String>(Arrays.asList("Activity",
                "SubscribeGame")));
        List<List<String>> param = new ArrayList<List<String>>();
        param.add(new ArrayList<String>(Arrays.asList("")));
        List<List<String>> channel = new ArrayList<List<String>>();
        channel.add(new ArrayList<String>(Arrays.asList(this.channel.id)));
        RequestParams httpParams = HttpHelper.buildRequestParams(func, param,
                channel);
        MyHttpHandler.getInstance().get(UrlConstants.BASE_URL, httpParams,
                new SubscribeHandler(this),getContext(),null);
    }

    /**
     * Mirrors SubscribeGame for CancelSubscribeGame, with UnsubscribeHandler receiving the reply.
     */
    private void CancelSubscribeGame(){
        List<List<String>> func = new ArrayList<List<String>>();
        func.add(new ArrayList<String>(Arrays.asList("Activity",
                "CancelSubscribeGame")));
        List<List<String>> param = new ArrayList<List<String>>();
        param.add(new ArrayList<String>(Arrays.asList("")));

        List<List<String>> channel = new ArrayList<List<String>>();
        channel.add(new ArrayList<String>(Arrays.asList(this.channel.id)));

        RequestParams httpParams = HttpHelper.buildRequestParams(func, param,
                channel);
        MyHttpHandler.getInstance().get(UrlConstants.BASE_URL, httpParams,
                new UnsubscribeHandler(this),getContext(),null);
    }

    private void getSubscribeStatus() {
        SaleActivityHandler.getInstance().getSaleActivityInfo(new SubscribeStateCallback(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-querying on every resume lets the button reflect changes made elsewhere, for example
        // after returning from the login screen.
        getSubscribeStatus();
    }

    /**
     * 设置订阅按钮样式
     */
    final void setOnSubscribeBtnStyle(){
        // Marks the channel as not subscribed and shows the add-subscription label in the theme
        // style. isSubscribe and the look change together, so clickSubscribe's branch matches what
        // the user sees.
        isSubscribe =false;
        subscribeBtn.setText("+ 订阅");
        subscribeBtn.setTextColor(getActivity().getResources().getColor(R.color.white));
        subscribeBtn.setBackground(getActivity().getResources().getDrawable(R.drawable.theme_solid_round_rectangle));
    }

    final void setOffSubscribeBtnStyle(){
        // Marks the channel as subscribed and shows the subscribed label in grey.
        isSubscribe =true;
        subscribeBtn.setText("已订阅");
        subscribeBtn.setTextColor(getActivity().getResources().getColor(R.color.text_light_black_color));
        subscribeBtn.setBackground(getActivity().getResources().getDrawable(R.drawable.gray_solid_round_rectangle));
    }

    /**
     * Join point descriptor for clickSubscribe, filled once by ajc$preClinit from the static
     * initializer before any click.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("SalesFragment.java", SalesFragment.class);
        // Describes a public, argument-less void method named clickSubscribe in this class.
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "clickSubscribe", "com.tencent.sportsgames.fragment.sales.SalesFragment", "", "", "", "void"), 342);
    }

    @CheckLogin
    public void clickSubscribe() {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this);
        RejectClickAspect aspect = RejectClickAspect.aspectOf();
        ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
        Logger.log( "LOGLOG", "checkLogin");
        if (AccountHandler.getInstance().isLogin()) {
            clickSubscribe_aroundBody0(this, (JoinPoint) proceedingJoinPoint);
            return;
        }
        // The context is resolved from this fragment through UiUtils, and the later cast assumes
        // it is a BaseActivity.
        Context context = UiUtils.getContext(proceedingJoinPoint.getThis());
        if (context != null) {
            context.startActivity(new Intent(context, LoginActivity.class));
            ((BaseActivity) context).overridePendingTransition(R.anim.anim_activity_up,R.anim.anim_activity_stay);
        }
    }

    public boolean notifyManager(){
        // Reads the system notification setting through DeviceUtil; subscribing stops at a
        // settings prompt when it is off.
        return DeviceUtil.areNotificationsEnabled(getContext().getApplicationContext());
    }

    private static final void clickSubscribe_aroundBody0(SalesFragment salesFragment, JoinPoint joinPoint) {
        // Not yet subscribed: report op type 1, then check notifications before offering the
        // subscription.
        if (!salesFragment.isSubscribe){
            salesFragment.reportBeacon("1");
            if (!salesFragment.notifyManager()){
                // With notifications off, a dialog with only a go-to-settings button is shown and
                // nothing is sent, so the user must tap subscribe again after enabling them.
                NotifyDialogListener notifyDialogListener = new NotifyDialogListener(salesFragment);
                UiUtils.showUpadateDialog(salesFragment.getContext(), "请在设置-应用-体育鹅-通知中开启通知权限", "", "去设置", "", notifyDialogListener)
                        .setHiddenDevideLine();
                return;
            }
            // SubscribeGame is not called here; SubscribeDialogListener is given the fragment to
            // act on the user's choice in the confirmation dialog.
            SubscribeDialogListener subscribeDialogListener = new SubscribeDialogListener(salesFragment);
            UpdateDialog updateDialog = UiUtils.showUpadateDialog(salesFragment.getContext(), "体育鹅提醒", "点击订阅代表同意相关信息的站外推送！你可随时取消订阅，关闭推送。", "确认", "取消", subscribeDialogListener);
            updateDialog.setHiddenDevideLine();
            // The message set at creation is replaced by a version split over two lines.
            updateDialog.setMessage(new SpannableStringBuilder("点击订阅代表同意相关信息的站外推送！\n你可随时取消订阅，关闭推送。"));
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("体育鹅提醒\n");
            // The caption gets a trailing newline and a colour span covering its whole length,
            // then is centred.
            updateDialog.setCaption(SpannableStringUtil.getColorSpan(spannableStringBuilder, salesFragment.getActivity().getResources().getColor(R.color.text_light_black_color), 0, spannableStringBuilder.length()));
            updateDialog.setCaptionGravity(Gravity.CENTER);
            return;
        }
        // Already subscribed: report op type 0 and cancel at once, with no confirmation dialog.
        salesFragment.reportBeacon("0");
        salesFragment.CancelSubscribeGame();
    }

    public void reportBeacon(String type){
        Map<String, String> params =new HashMap<String, String>();
        // The game field falls back to top when no channel is loaded, so the report is still sent.
        params.put("game",null == channel ? "top" : channel.id);
        params.put("op_type",type);
        BeaconHelper.reportUserAction("click_subscribe_game",params);
    }

}
