/*
 * Runs the "mine" tab: a profile header with name, avatar, signature, verification and counters, a
 * message badge, a manager-identity badge and a three-page ViewPager. initUI binds the views and
 * builds the pager. initListener attaches small listener classes from this package, each built
 * with this fragment. Every onResume reloads or clears the header by login state, re-polls the
 * message count, applies a pending jump to the third page and refreshes the identity badge.
 * jumpToWeex opens a Weex page only for a logged-in user and otherwise shows LoginActivity.
 */
package com.tencent.sportsgames.fragment.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.activities.LoginActivity;
import com.tencent.sportsgames.adapter.viewpager.MinePagerAdapter;
import com.tencent.sportsgames.aop.CheckLogin;
import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.base.activity.BaseActivity;
import com.tencent.sportsgames.base.fragment.BaseFragment;
import com.tencent.sportsgames.cache.Global;
import com.tencent.sportsgames.constant.UrlConstants;
import com.tencent.sportsgames.helper.OpenUrlHelper;
import com.tencent.sportsgames.helper.http.HttpHelper;
import com.tencent.sportsgames.helper.imageloader.ImageLoader;
import com.tencent.sportsgames.model.member.MemberModel;
import com.tencent.sportsgames.module.account.AccountHandler;
import com.tencent.sportsgames.module.member.ForumManagerHandler;
import com.tencent.sportsgames.module.member.MemberHandler;
import com.tencent.sportsgames.module.message.MessageHandler;
import com.tencent.sportsgames.network.MyHttpHandler;
import com.tencent.sportsgames.network.RequestParams;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.ScreenUtils;
import com.tencent.sportsgames.util.UiUtils;
import com.tencent.sportsgames.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.Arrays;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class MineFragment extends BaseFragment {
    private ImageView settingIv;
    private LinearLayout blockFocus;
    private LinearLayout blockFans;
    private LinearLayout blockZan;
    private LinearLayout mailLayout;
    private TextView noLoginSignTv;
    /**
     * Pending request to show the third page; handleIntent or setJumpToData sets it, and
     * jumpToData clears it on every resume.
     */
    private boolean isJumpToData = false;

    /**
     * Views without the private modifier are package-visible, so other classes in this package can
     * write to them directly.
     */
    TextView nameTv;
    ImageView avatarIv;
    TextView signIv;
    TextView verifyIv;
    TextView messageNum;
    private RelativeLayout messageLayout;
    TextView userZan;
    TextView userFocus;
    TextView userFans;
    private ImageView userIdentify;
    private ImageView mImageBg;
    private RelativeLayout topLayout;
    private PagerSlidingTabStrip tabLayout;
    private ViewPager viewPager;
    /**
     * Cached profile; when it is null or has an empty openid, initLoginUserInfo takes the
     * getUserInfo path instead of initUserInfo.
     */
    MemberModel memberModel;
    private MinePagerAdapter adapter;
    /**
     * Tab titles in page order; jumpToData selects index 2, the third entry, so reordering these
     * moves that target.
     */
    private String[] titles = {"动态", "福利", "数据"};

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab_mine;
    }

    @Override
    protected void initUI() {
        nameTv = (TextView) rootView.findViewById(R.id.name);
        avatarIv = (ImageView) rootView.findViewById(R.id.avatar);
        signIv = (TextView) rootView.findViewById(R.id.user_sign);
        settingIv = (ImageView) rootView.findViewById(R.id.setting);

        //修改设置大小区域
        UiUtils.expandTriggerArea(settingIv, 10, 10, 10, 10);

        verifyIv = (TextView) rootView.findViewById(R.id.verify_info);
        noLoginSignTv = (TextView) rootView.findViewById(R.id.user_no_login_sign);
        userIdentify = (ImageView) rootView.findViewById(R.id.user_identify);
        topLayout = (RelativeLayout) rootView.findViewById(R.id.navigation_bar);

        userFocus = (TextView) rootView.findViewById(R.id.user_focus);
        userFans = (TextView) rootView.findViewById(R.id.user_fans);
        userZan = (TextView) rootView.findViewById(R.id.user_zan);
        blockFocus = (LinearLayout) rootView.findViewById(R.id.block_follow);
        blockFans = (LinearLayout) rootView.findViewById(R.id.block_fans);
        blockZan = (LinearLayout) rootView.findViewById(R.id.block_zan);
        mailLayout = (LinearLayout) rootView.findViewById(R.id.mail_layout);
        mImageBg = (ImageView) rootView.findViewById(R.id.imageBg);

        // From KitKat on, the nav bar is padded down and the background image is pulled up by the
        // status-bar height, so the image reaches into that strip while the bar's content sits
        // below it; e.g. a 72px status bar gives top padding 72 and top margin -72.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            topLayout.setPadding(0, ScreenUtils.getStatusHeight(), 0, 0);

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mImageBg.getLayoutParams();
            layoutParams.setMargins(0, -ScreenUtils.getStatusHeight(), 0, 0);
            mImageBg.setLayoutParams(layoutParams);
        }

        tabLayout = (PagerSlidingTabStrip) rootView.findViewById(R.id.tab_layout);
        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        tabLayout.setTypeface(Global.TTTGB, Typeface.ITALIC);
        // Built with the child fragment manager, so the page fragments are nested in this
        // fragment's lifecycle.
        adapter = new MinePagerAdapter(getChildFragmentManager(), getActivity(), titles);

        // Needs adapter assigned first; it sets the adapter on the pager before binding the tab
        // strip to that pager.
        initPsts();

        // The badge layout is inflated without a parent and then added to mailLayout; it starts
        // with the circle background and white text that setMessageText also uses for counts
        // within the limit.
        View messageView = LayoutInflater.from(getContext()).inflate(R.layout.discovery_message_item, null);
        messageNum = (TextView) messageView.findViewById(R.id.message_num);
        messageLayout = (RelativeLayout) messageView.findViewById(R.id.message_background);
        messageNum.setBackground(getResources().getDrawable(R.drawable.bg_mine_message_circle_red));
        messageNum.setTextColor(getResources().getColor(R.color.white));

        mailLayout.addView(messageView);
    }

    @Override
    protected void initListener() {
        // Every listener is constructed with this fragment so it can call back into it.
        settingIv.setOnClickListener(new SettingClickListener(this));
        blockFocus.setOnClickListener(new JumpWeexFirstClickListener(this));
        blockFans.setOnClickListener(new JumpWeexSecondClickListener(this));
        mailLayout.setOnClickListener(new MessageCenterClickListener(this));
        avatarIv.setOnClickListener(new LoginClickListener(this));

        viewPager.addOnPageChangeListener(new WelfarePageChangeListener(this));

        tabLayout.setOnTabClickListener(new MineTabClickListener(this));
    }

    private void initPsts(){
        viewPager.setAdapter(adapter);
        tabLayout.setViewPager(viewPager);
    }

    /**
     * handleIntent must run before jumpToData, which consumes the flag it sets. The key is removed
     * from the arguments once read, so only the first resume re-selects the data page.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Logged-in users get the profile and counts reloaded; otherwise the header is reset to
        // blanks and zeros.
        if (AccountHandler.getInstance().isLogin()){
            initLoginUserInfo();
        }else{
            clearUserInfo();
        }
        // The badge is refreshed on every resume, whether or not anyone is logged in.
        checkNewMessage();
        handleIntent();
        jumpToData();
        setUserIdentify();
    }

    /**
     * Same member request as initUserInfo but answered by MemberRefreshCallback; initLoginUserInfo
     * chooses between the two by whether a profile with an openid is cached.
     */
    private void getUserInfo() {
        MemberHandler.getInstance().getMemberInfo(new MemberRefreshCallback(this));
    }

    public void initUserInfo(){
        MemberHandler.getInstance().getMemberInfo(new MemberInfoCallback(this));
    }

    /**
     * Builds one batched request of two calls. Index i in methodList, methodParams and
     * modulesParams describes the same call, so the three lists must stay the same length and
     * order. For example, call 0 is ForumUser.getOPNumByType with (major account, "2").
     */
    public void getDynamicInfo(){
        ArrayList<ArrayList<String>> methodList=new ArrayList<>();
        methodList.add(new ArrayList<>(Arrays.asList("ForumUser", "getOPNumByType")));
        methodList.add(new ArrayList<>(Arrays.asList("FollowFan", "getFollowFanFriendNum")));
        ArrayList<ArrayList<String>> methodParams=new ArrayList<>();
        methodParams.add(new ArrayList<>(Arrays.asList(AccountHandler.getInstance().getMajorAccount(), "2")));
        methodParams.add(new ArrayList<>(Arrays.asList(AccountHandler.getInstance().getMajorAccount())));
        ArrayList<ArrayList<String>> modulesParams = new ArrayList<>();
        modulesParams.add(new ArrayList<>(Arrays.asList("tiyue")));
        modulesParams.add(new ArrayList<>(Arrays.asList("tiyue")));
        RequestParams params = HttpHelper.buildRequestParams(methodList, methodParams, modulesParams);
        // The combined response is handed to UserStatsResponseHandler, which is given this
        // fragment.
        MyHttpHandler.getInstance().get(UrlConstants.BASE_URL, params, new UserStatsResponseHandler(this));
    }

    public void checkNewMessage(){
        MessageHandler.getInstance().getMessageInfo(new MessageCountCallback(this));
    }

    public void handleIntent(){
        // Sets the jump flag only when the "jumToData" argument equals "yes"; a missing key or any
        // other value leaves the flag alone. A key holding null throws inside the try, where the
        // exception is only printed and the flag stays unchanged.
        if (getArguments() == null) {
            return;
        }
        Bundle bundle = getArguments();
        try {
            if (bundle.containsKey("jumToData") && bundle.get("jumToData").equals("yes")){
                // Reached only when the value equals "yes", so its text is non-empty and this
                // always sets the flag true.
                isJumpToData = !TextUtils.isEmpty(getArguments().get("jumToData").toString());
                bundle.remove("jumToData");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void jumpToData(){
        // Selects page index 2 when flagged, then clears the flag in every case, so one request
        // causes at most one jump.
        if (isJumpToData){
            viewPager.setCurrentItem(2);
        }
        isJumpToData = false;
    }

    public void setJumpToData(){
        // Takes effect only at the next jumpToData call, which onResume makes after handleIntent.
        isJumpToData = true;
    }

    public void initLoginUserInfo(){
        if (memberModel == null || TextUtils.isEmpty(memberModel.openid)){
            getUserInfo();
        }else{
            initUserInfo();
        }
        // Counts are requested on both profile paths, and the not-logged-in hint is hidden.
        getDynamicInfo();
        noLoginSignTv.setVisibility(View.GONE);
    }

    public void clearUserInfo(){
        // ImageLoader gets no URL and the default avatar drawable, and the counters read "0"
        // rather than blank.
        nameTv.setText("");
        ImageLoader.displayImage(this, avatarIv, "", R.drawable.yk_default_avatar);
        signIv.setText("");
        verifyIv.setText("");
        userZan.setText("0");
        userFocus.setText("0");
        userFans.setText("0");
        noLoginSignTv.setVisibility(View.VISIBLE);
    }

    /**
     * Static part of the jumpToWeex join point, built once when the class loads and reused by
     * every call.
     */
    private static JoinPoint.StaticPart joinPointStaticPart;
    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MineFragment.java", MineFragment.class);
        joinPointStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "jumpToWeex", "com.tencent.sportsgames.fragment.mine.MineFragment", "int",
                        "id", "", "void"),
                495);
    }

    @CheckLogin
    public void jumpToWeex(int id){
        // Each call wraps this fragment and id in a join point and goes through the login check,
        // so this method never opens the Weex page directly.
        final JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, Conversions.intObject(id));
        jumpToWeexWithLoginCheck(this, id, joinPoint, RejectClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void jumpToWeexWithLoginCheck(MineFragment mineFragment, int id, JoinPoint joinPoint, RejectClickAspect rejectClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        Logger.log("LOGLOG", "checkLogin");
        // Login is checked at call time. A logged-in user goes to jumpToWeexBody. Otherwise
        // LoginActivity starts from the context found for the fragment, with a slide-up enter
        // animation, and nothing happens if no context is found; that context must be a
        // BaseActivity for the transition cast.
        if(AccountHandler.getInstance().isLogin()) {
            jumpToWeexBody(mineFragment, id, proceedingJoinPoint);
        } else {
            Context context = UiUtils.getContext(proceedingJoinPoint.getThis());
            if (context != null) {
                Intent intent = new Intent(context, LoginActivity.class);
                context.startActivity(intent);
                ((BaseActivity) context).overridePendingTransition(R.anim.anim_activity_up, R.anim.anim_activity_stay);
            }
        }

    }

    private static final void jumpToWeexBody(MineFragment mineFragment, int id, JoinPoint joinPoint){
        // The id is appended after the type parameter, and the major account fills openid; e.g. id
        // 2 makes the URL end in type=2. The host activity must be a BaseActivity.
        String url = "tencent-sportsgames://weex?weex_id=4&openid=" + AccountHandler.getInstance().getMajorAccount() + "&type=";
        OpenUrlHelper.openActivityByUrl((BaseActivity)mineFragment.getActivity(), url + id);
    }

    public void setMessageText(int num){
        // Returns quietly if the badge views are not bound yet, i.e. before initUI has run.
        if(messageNum == null){
            return;
        }
        int maxNumToShowRed = MessageHandler.maxMessage;
        //最小显示为0
        if(num < 0){
            num = 0;
        }
        // 只过滤最大值，不过滤最小值
        if (num > maxNumToShowRed ) {
            SpannableString span = new SpannableString(maxNumToShowRed + "+");
            messageNum.setText(span);
            messageNum.setBackground(getContext().getResources().getDrawable(R.drawable.bg_message_rect_red));
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) messageLayout.getLayoutParams();
            params.width = UiUtils.dp2px(getContext(), 27);
            messageLayout.setLayoutParams(params);
        }else{

            // Background and width are reset too, so a badge that was capped returns to the 24dp
            // circle when the count drops.
            messageNum.setBackground(getContext().getResources().getDrawable(R.drawable.bg_mine_message_circle_red));
            messageNum.setText(num + "");
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) messageLayout.getLayoutParams();
            params.width = UiUtils.dp2px(getContext(), 24);
            messageLayout.setLayoutParams(params);
        }
    }

    /*
    * 如果没有任何身份，则不能显示头像的覆盖层
    * */
    public void setUserIdentify(){
        // Read fresh on each call; onResume calls this, so the badge follows the latest identity
        // type.
        String identifyType = ForumManagerHandler.getInstance().getUserIdentify();


        if (TextUtils.isEmpty(identifyType)){
            userIdentify.setVisibility(View.INVISIBLE);
        }else{
            userIdentify.setVisibility(View.VISIBLE);
            // Margins are dp values scaled by screen density and move the badge left and up. E.g.
            // at density 3 the three ugc types get -27px left and -60px top, while pgcM gets -18px
            // and -53px, since 17.67×3 is truncated. A non-empty type that matches no case still
            // shows the view with its previous image and margins.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) userIdentify.getLayoutParams();
            switch (identifyType){
                case "ugcAllM": //综合管理员
                    userIdentify.setImageResource(R.drawable.ugc_all_manager);
                    params.setMargins(
                            (int)(-9 * ScreenUtils.getScreenDensity(getContext())),
                            (int)(-20 * ScreenUtils.getScreenDensity(getContext())) ,
                            0,
                            0);
                    break;
                case "ugcBigM": //大区管理员
                    userIdentify.setImageResource(R.drawable.ugc_big_manager);
                    params.setMargins(
                            (int)(-9 * ScreenUtils.getScreenDensity(getContext())),
                            (int)(-20 * ScreenUtils.getScreenDensity(getContext())) ,
                            0,
                            0);
                    break;
                case "ugcMiniM": //小区管理员
                    userIdentify.setImageResource(R.drawable.ugc_mini_manager);
                    params.setMargins(
                            (int)(-9 * ScreenUtils.getScreenDensity(getContext())),
                            (int)(-20 * ScreenUtils.getScreenDensity(getContext())) ,
                            0,
                            0);
                    break;
                case "pgcM": // pgc管理员
                    userIdentify.setImageResource(R.drawable.pgc_manager);
                    params.setMargins(
                            (int)(-6 * ScreenUtils.getScreenDensity(getContext())),
                            (int)(-17.67 * ScreenUtils.getScreenDensity(getContext())),
                            0,
                            0);
                    break;
            }
            // The click listener is attached only when some identity type is present.
            userIdentify.setOnClickListener(new PersonIdentifyClickListener(this));
        }

    }

}
