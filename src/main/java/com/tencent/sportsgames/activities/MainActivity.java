/*
 * Hosts the app's four bottom tabs in one activity and swaps a fragment into main_container
 * whenever the radio group's checked button changes. A tab can be given as a name (home, data,
 * forum, mine) or as a digit string "0" to "3"; setCurrentTab and getFragmentByID accept both
 * forms, and currentTab always holds the name. handleIntent reads incoming intents at start and in
 * onNewIntent, and stores a per-tab argument in targetTab so that a newly created fragment
 * receives it as a Bundle before the tab switch clears it. onResume posts delayed or throttled
 * requests, and a fixed time window decides whether the alternate tab drawables are used.
 */
package com.tencent.sportsgames.activities;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.tencent.sportsgames.R;
import com.tencent.sportsgames.SportsGamesApplicationLike;
import com.tencent.sportsgames.aop.CheckLogin;
import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.base.activity.BaseActivity;
import com.tencent.sportsgames.base.fragment.BaseFragment;
import com.tencent.sportsgames.cache.preference.SharedPreferencesUtil;
import com.tencent.sportsgames.constant.UrlConstants;
import com.tencent.sportsgames.fragment.data.DataFragment;
import com.tencent.sportsgames.fragment.discovery.DiscoveryFragment;
import com.tencent.sportsgames.fragment.mine.MineFragment;
import com.tencent.sportsgames.fragment.topic.TopicFragment;
import com.tencent.sportsgames.helper.OpenUrlHelper;
import com.tencent.sportsgames.helper.VersionHelper;
import com.tencent.sportsgames.helper.beacon.BeaconHelper;
import com.tencent.sportsgames.helper.http.HttpHelper;
import com.tencent.sportsgames.helper.mta.ReportHelper;
import com.tencent.sportsgames.module.account.AccountHandler;
import com.tencent.sportsgames.module.member.MemberHandler;
import com.tencent.sportsgames.module.member.SaleActivityHandler;
import com.tencent.sportsgames.module.message.MessageHandler;
import com.tencent.sportsgames.network.MyHttpHandler;
import com.tencent.sportsgames.network.RequestParams;
import com.tencent.sportsgames.service.DownloadService;
import com.tencent.sportsgames.util.DeviceUtil;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.ScreenUtils;
import com.tencent.sportsgames.util.StringUtil;
import com.tencent.sportsgames.util.TimeUtil;
import com.tencent.sportsgames.util.UiUtils;
import com.tencent.sportsgames.widget.dialog.CantLoginSignDialog;
import com.tencent.sportsgames.widget.dialog.SuccessSignDialog;
import com.tencent.sportsgames.widget.toast.ToastCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * Container of the tab bar, looked up in initTab.
     */
    private RelativeLayout tabLayout;
    /**
     * Digit id of the last checked tab, set next to currentTab in onCheckedChanged.
     */
    private String lastClickId;
    private RadioGroup radioGroup;


    private RadioButton forumBtn;
    private RadioButton dataBtn;
    private RadioButton mineBtn;
    private RadioButton homeBtn;
    private TextView redPoint;
    private ImageView publish;

    /**
     * Time in ms of the last back press that showed the exit toast; handleBack finishes only when
     * the next press comes within 2000 ms of it.
     */
    private long lastBackKeyTime = 0;
    /**
     * Name of the checked tab. It is also the tag of the fragment, which is how getTabFragment
     * finds an existing instance.
     */
    private String currentTab;
    /**
     * Argument for a tab's new fragment, set by handleIntent just before setCurrentTab.
     * onCheckedChanged resets it to empty, so it applies to one tab switch only.
     */
    private String targetTab = "";

    /**
     * Intent extra key that holds the tab to open; its value may be a tab name or a digit id.
     */
    public static final String TAB_ID = "id";
    public static final String TAB_FORUM = "forum";//话题
    public static final String TAB_DATA = "data";//数据
    public static final String TAB_MINE = "mine";//我的
    public static final String TAB_HOME = "home";
    /**
     * Digit aliases for the tab names; setCurrentTab and getFragmentByID map each one to the same
     * tab as its name.
     */
    public static final String TAB_0_ID = "0";
    public static final String TAB_1_ID = "1";
    public static final String TAB_2_ID = "2";
    public static final String TAB_3_ID = "3";

    /**
     * Set to true in onCreate and never cleared in this class, so onDestroy does not take its
     * early return.
     */
    private boolean isFirstTime;//用于试试判断是否许杀死后台运行的服务

    // 登录过期
    public static final String REQUEST_RE_LOGIN_FLAG = "request_re_login_flag";
    // 退出APP
    public static final String REQUEST_EXIT_APP_FLAG = "request_exit_app_flag";
    // 登出
    public static final String REQUEST_LOGOUT_FLAG = "request_logout_flag";
    // 限制登录弹框
    public static final String REQUEST_CANT_LOGIN_DIALOG_FLAG = "request_cant_login_flag";

    public static Boolean cantLogin = false;

    /**
     * Text shown by the CantLoginSignDialog that onNewIntent opens when
     * REQUEST_CANT_LOGIN_DIALOG_FLAG is set. It is static, so it can be set before that intent
     * arrives.
     */
    public static String cantLoginString = "";

    // DownloadFile Service Bind
    DownloadService.DownloadBinder binder;

    SuccessSignDialog dialog;

    /**
     * Bound in onDestroy through the application context rather than this activity.
     */
    ServiceConnection conn = new DownloadServiceConnection(this);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * Saves the "isInit" preference as false on each creation and marks this instance so that
     * onDestroy does its shutdown work.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferencesUtil.getInstance().saveBoolean("isInit", false);
        isFirstTime = true;
    }


    /**
     * initTab runs before the buttons are looked up, so the first onCheckedChanged reaches
     * setTabStyle with null buttons and returns early there. initSkin runs last, so the alternate
     * drawables land on the buttons once they are found.
     */
    @Override
    protected void initUI() {
        initTab();
        publish = (ImageView) findViewById(R.id.publish_button);
        mineBtn = (RadioButton) findViewById(R.id.rb_mine);
        homeBtn = (RadioButton) findViewById(R.id.rb_home);
        forumBtn = (RadioButton) findViewById(R.id.rb_forum);
        dataBtn = (RadioButton) findViewById(R.id.rb_data);
        initSkin();
    }

    @Override
    protected void initListener() {
        super.initListener();
        publish.setOnClickListener(new PublishClickListener(this));
    }

    private void initTab() {
        tabLayout = (RelativeLayout) findViewById(R.id.main_tab_layout);
        radioGroup = (RadioGroup) findViewById(R.id.main_radio_tab);
        radioGroup.setOnCheckedChangeListener(this);
        // performClick on the unchecked home button checks it, which fires onCheckedChanged and
        // loads the home fragment as the starting tab.
        findViewById(R.id.rb_home).performClick();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps the checked button to both its digit id and its name. An id outside the four
        // buttons leaves the earlier values in place.
        switch (checkedId) {
            case R.id.rb_forum:
                lastClickId = TAB_2_ID;
                currentTab = TAB_FORUM;
                break;
            case R.id.rb_data:
                lastClickId = TAB_1_ID;
                currentTab = TAB_DATA;
                break;
            case R.id.rb_mine:
                lastClickId = TAB_3_ID;
                currentTab = TAB_MINE;
                break;
            case R.id.rb_home:
                lastClickId = TAB_0_ID;
                currentTab = TAB_HOME;
                break;
        }
        onSelectSkin(currentTab);
        // Reports the click with the tab name as key and "1" as value, for example {"data": "1"}.
        Map<String, String> map = new HashMap<String, String>();
        map.put(currentTab, "1");
        ReportHelper.reportToServer("底部栏点击", map);
        BeaconHelper.reportUserAction("click_" + currentTab);
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        // Reuses a fragment found by its tag. A new fragment is built and given targetTab as
        // arguments only when no fragment with that tag exists.
        BaseFragment curfragment = getTabFragment(currentTab);
        if (curfragment == null) {
            curfragment = getFragmentByID(currentTab);
            // Every new forum fragment gets an "index" argument: targetTab when it is set,
            // otherwise "1".
            if (curfragment instanceof TopicFragment && !TextUtils.isEmpty(targetTab)) {
                Bundle bundle = new Bundle();
                bundle.putString("index", targetTab);
                curfragment.setArguments(bundle);
            } else if (curfragment instanceof TopicFragment){
                Bundle bundle = new Bundle();
                bundle.putString("index", "1");
                curfragment.setArguments(bundle);
            }

            if (curfragment instanceof DataFragment && !TextUtils.isEmpty(targetTab)) {
                Bundle bundle = new Bundle();
                bundle.putString("channel", targetTab);
                curfragment.setArguments(bundle);
            }

            if (curfragment instanceof MineFragment && !TextUtils.isEmpty(targetTab)) {
                Bundle bundle = new Bundle();
                bundle.putString("jumToData", targetTab);
                curfragment.setArguments(bundle);
            }
        }

        // getFragmentByID returns null for a name outside the four tabs; the transaction is then
        // never committed.
        if (curfragment == null) {
            return;
        }

        // A reused mine fragment opened without a target has its arguments cleared, so an earlier
        // "jumToData" value does not apply again. The call is wrapped because setArguments can
        // throw for a fragment that is already active.
        if (curfragment instanceof MineFragment && TextUtils.isEmpty(targetTab)) {
            try {
                curfragment.setArguments(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Cleared before the commit, so the target serves this switch only.
        targetTab = "";
        // The tab name is the tag that getTabFragment looks for later. commitAllowingStateLoss
        // lets the switch go ahead even after the state is saved.
        transaction.replace(R.id.main_container, curfragment, currentTab);
        transaction.addToBackStack(null).commitAllowingStateLoss();
    }

    /**
     * Returns the fragment tagged with the tab name, or null when none was added. The cast expects
     * every tagged fragment to be a BaseFragment.
     */
    private BaseFragment getTabFragment(String currentTab) {
        return (BaseFragment) getSupportFragmentManager().findFragmentByTag(
                currentTab
        );
    }

    /**
     * Creates a new fragment for a tab name or its digit alias; for example "1" and "data" both
     * give a DataFragment. Any other string yields null.
     */
    private BaseFragment getFragmentByID(String currentTab) {
        BaseFragment fragment = null;
        switch (currentTab) {
            case TAB_HOME:
            case TAB_0_ID:
                fragment = new DiscoveryFragment();
                break;

            case TAB_DATA:
            case TAB_1_ID:
                fragment = new DataFragment();
                break;

            case TAB_FORUM:
            case TAB_2_ID:
                fragment = new TopicFragment();
                break;

            case TAB_MINE:
            case TAB_3_ID:
                fragment = new MineFragment();
                break;

        }
        return fragment;
    }

    /**
     * handleIntent may select a tab, open a link or open the login screen based on the launch
     * intent's extras. After that, the instance is stored in the static mMainActivity field and
     * mainStart is called.
     */
    @Override
    protected void initData() {
        handleIntent(getIntent());
        SportsGamesApplicationLike.mMainActivity = this;
        SportsGamesApplicationLike.mainStart();
        initCache();
    }

    private void initCache() {

    }

    /**
     * Sends the version name and the account id as query parameters to the patch service;
     * PatchResponseHandler receives the reply.
     */
    private void initPatch() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("pubVersion", VersionHelper.getVersionName());
        requestParams.put("uid", AccountHandler.getInstance().getAccountId());
        MyHttpHandler.getInstance().get(UrlConstants.PATCH_SERVICE, requestParams, new PatchResponseHandler(this));
    }

	/**
	 * Runs on every resume. The update notice, the notification prompt and the sign-in each post
	 * delayed work, and requestActivityInfo limits itself to once every five minutes. The mine
	 * label shows the login state at this moment.
	 */
	@Override
    protected void onResume() {
        super.onResume();
        notifyUpdate();
        checkNotify();
        signApp();
        requestActivityInfo();

        if (AccountHandler.getInstance().isLogin()) {
            mineBtn.setText("我的");
        } else {
            mineBtn.setText("未登录");
        }
    }

    /**
     * Replaced on each accepted refresh in requestActivityInfo; onPause removes the pending
     * runnable from it.
     */
    Handler requestActivityInfoHandler;
    Runnable requestActivityInfoRunnable;

    /**
     * Time in ms of the last accepted activity-info request. It starts at 0, so the first resume
     * always sends a request.
     */
    private long last_refresh_time;

    @Override
    protected void onPause() {
        super.onPause();
        requestActivityInfoHandler.removeCallbacks(requestActivityInfoRunnable);
    }

    /**
     * 通知用户应用升级
     */
    private void notifyUpdate() {
        // Skipped once the activity is destroyed. It needs the helper's flag and a "version" extra
        // on the current intent. The notify is saved before the VersionUpdateRunnable is posted
        // with a 5000 ms delay.
        if (hasDestroyed()) return;
        if (VersionHelper.getInstance().isNeedShowNotify()
                && getIntent().getExtras() != null
                && getIntent().getExtras().get("version") != null) {
            VersionHelper.getInstance().saveCurrentUpdateNotify();
            new Handler().postDelayed(new VersionUpdateRunnable(this), 5000);
        }
    }

    /**
     * Prompts at most once. The "is_first_need_notify" flag, which defaults to true, is saved as
     * false before the NotificationPermissionRunnable is posted 8000 ms later. The prompt also
     * needs a non-empty sale activity list and notifications that are currently disabled.
     */
    private void checkNotify() {
        if (SharedPreferencesUtil.getInstance().getBoolean("is_first_need_notify", true) &&
                SaleActivityHandler.getInstance().getSaleActivityInfo() != null
                && SaleActivityHandler.getInstance().getSaleActivityInfo().size() > 0
            && !DeviceUtil.areNotificationsEnabled(getApplicationContext())) {
            SharedPreferencesUtil.getInstance().saveBoolean("is_first_need_notify", false);
            new Handler().postDelayed(new NotificationPermissionRunnable(this), 8000);
        }
    }

	/**
     * 签到接口调用，根据用户信息判断是否调用
     */
    private void signApp() {
        // Only logged-in users start a sign-in, and its SignInfoRunnable runs 2000 ms after each
        // such resume.
        if (!AccountHandler.getInstance().isLogin()) {
            return;
        }

        Handler signHandler = new Handler();
        signHandler.postDelayed( new SignInfoRunnable(this), 2000);

    }

    /**
     * Calls the application exit first. If a download is in progress, it cancels notification id
     * 0, then starts DownloadService and binds it on the application context with conn. The
     * message view is released last.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
		if (!isFirstTime) {
			return;
        }
		SportsGamesApplicationLike.exit();
        if (SportsGamesApplicationLike.getInstance().isDownload()) {
            NotificationManager
                    notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
            // 开启后台下载服务
            notificationManager.cancel(0);
            Intent service = new Intent(this, DownloadService.class);
            this.startService(service);
            this.getApplicationContext().bindService(
                    service,
                    conn,
                    Context.BIND_AUTO_CREATE);
        }
    	MessageHandler.getInstance().releaseView();
    }

    /**
     * For a TAB_ID extra, the matching per-tab extra goes to any existing fragment through a
     * jumpTo method and is kept in targetTab for a fragment that setCurrentTab may create. For
     * example, id "forum" with index "3" calls jumpToForum(3), and a new TopicFragment gets index
     * "3". Forum and home need numeric extras; data and mine need only non-empty ones.
     */
    private void handleIntent(Intent intent) {
        if (intent == null) return;
        try {
            targetTab = "";
            if (intent.hasExtra(TAB_ID)) {
                String tabID = intent.getStringExtra(TAB_ID);
                if (TAB_2_ID.equals(tabID) || TAB_FORUM.equals(tabID)) {
                    String index = intent.getStringExtra("index");
                    if (!TextUtils.isEmpty(index) && StringUtil.isNumeric(index)) {
                        jumpToForum(Integer.parseInt(index));
                        targetTab = index;
                    }
                }

                if (TAB_DATA.equals(tabID)) {
                    String index = intent.getStringExtra("channel");
                    if (!TextUtils.isEmpty(index)) {
                        jumpToData(index);
                        targetTab = index;
                    }
                }

                if (TAB_MINE.equals(tabID)) {
                    String index = intent.getStringExtra("jumToData");
                    if (!TextUtils.isEmpty(index)) {
                        jumpToMine();
                        targetTab = index;
                    }
                }

                if (TAB_HOME.equals(tabID)) {
                    String index = intent.getStringExtra("type");
                    if (!TextUtils.isEmpty(index) && StringUtil.isNumeric(index)) {
                        jumpToHome(Integer.parseInt(index));
                        targetTab = index;
                    }
                }
                // Selects the tab and then clears targetTab, so the value never reaches a later
                // switch.
                setCurrentTab(tabID);
                targetTab = "";
            }
            // A link request is handled once. Both extras are removed before opening, so running
            // handleIntent again on the same intent does not reopen it, and the method returns
            // without checking for re-login.
            if (intent.getBooleanExtra("is_action_view", false)) {
                final String url = TextUtils.isEmpty(intent.getStringExtra("action_view_url")) ? "" : intent.getStringExtra("action_view_url");
                if (!TextUtils.isEmpty(url)
                        && OpenUrlHelper.isAvailableLink(url)) {
                    intent.removeExtra("is_action_view");
                    intent.removeExtra("action_view_url");
                    OpenUrlHelper.openActivityByUrl(this, url);
                    return;
                }
            }

            // A re-login request opens LoginActivity with the slide-up animation over this
            // activity.
            if (intent.getBooleanExtra(REQUEST_RE_LOGIN_FLAG, false)) {
                final Intent loginIntent = new Intent(this,LoginActivity.class);
                startActivity(loginIntent);
                overridePendingTransition(R.anim.anim_activity_up, R.anim.anim_activity_stay);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clicking a button fires onCheckedChanged, which swaps the fragment; an unknown id falls back
     * to home. Clicking the button that is already checked does not change the check, so no swap
     * happens.
     */
    public void setCurrentTab(String tabid) {
        switch (tabid) {
            case TAB_0_ID:
            case TAB_HOME:
                findViewById(R.id.rb_home).performClick();
                break;
            case TAB_1_ID:
            case TAB_DATA:
                findViewById(R.id.rb_data).performClick();
                break;
            case TAB_3_ID:
            case TAB_MINE:
                findViewById(R.id.rb_mine).performClick();
                break;
            case TAB_2_ID:
            case TAB_FORUM:
                findViewById(R.id.rb_forum).performClick();
                break;
            default:
                findViewById(R.id.rb_home).performClick();
                break;
        }
    }

    /**
     * Acts only on a forum fragment that already exists; a new one gets its index through
     * targetTab instead.
     */
    public void jumpToForum(int tabIndex) {
        BaseFragment curfragment = getTabFragment(TAB_FORUM);
        if (curfragment != null && curfragment instanceof TopicFragment) {
            // A forum tab that is showing switches now; otherwise its onResume does.
            if (curfragment.isResumed()) {
                ((TopicFragment) curfragment).jumpTo(tabIndex);
            } else {
                ((TopicFragment) curfragment).setIndex(tabIndex);
            }
        }
    }

    /**
     * Forwards the channel to an existing data fragment; otherwise the channel reaches a new one
     * through targetTab.
     */
    public void jumpToData(String channelId) {
        BaseFragment curfragment = getTabFragment(TAB_DATA);
        if (curfragment != null && curfragment instanceof DataFragment) {
            ((DataFragment) curfragment).setCurrentTab(channelId);
        }
    }

    /**
     * Sets the jump flag on an existing mine fragment only.
     */
    public void jumpToMine() {
        BaseFragment curfragment = getTabFragment(TAB_MINE);
        if (curfragment != null && curfragment instanceof MineFragment) {
            ((MineFragment) curfragment).setJumpToData();
        }
    }

    /**
     * Passes the index to an existing home fragment only.
     */
    public void jumpToHome(int index) {
        BaseFragment curfragment = getTabFragment(TAB_HOME);
        if (curfragment != null && curfragment instanceof DiscoveryFragment) {
            ((DiscoveryFragment) curfragment).jumpToIndex(index);
        }
    }


    /**
     * A full-screen video takes the back press first. Otherwise the first press shows a toast and
     * stores the time, and a second press within 2000 ms saves the account data and finishes. For
     * example, presses at t=0 and t=1500 exit, while presses at t=0 and t=2500 show the toast
     * twice. Every path returns true.
     */
    @Override
    public boolean handleBack() {
        if (GSYVideoManager.backFromWindowFull(this)) {
            return true;
        }

        if (System.currentTimeMillis() - lastBackKeyTime > 2000) {
            ToastCompat
                    .makeText(this, getString(R.string.press_again_exit),
                            0).show();
            lastBackKeyTime = System.currentTimeMillis();
            return true;
        } else {
            AccountHandler.getInstance().dbSave();
            finish();
            return true;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        Logger.log("MainTest", "==onNewIntent()");

        try {
            // 此处需注意setIntent()必须调用，否则取到的还是最初的Intent，即LaunchIntent
            this.setIntent(intent);
            if (intent != null) {
                handleIntent(getIntent());

                // Checked after handleIntent, so an exit request still goes through tab and link
                // handling first.
                if (intent.getBooleanExtra(REQUEST_EXIT_APP_FLAG, false)) {
                    finish();
                } else if (intent.getBooleanExtra(REQUEST_CANT_LOGIN_DIALOG_FLAG, false)) {
                    // Shows cantLoginString in a new dialog each time the flag arrives.
                    CantLoginSignDialog dialog = new CantLoginSignDialog(this, null);
                    dialog.setDesc(cantLoginString);
                    dialog.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Throttled to 5*60*1000 = 300000 ms. For example, resumes at t=400000 and t=600000 send one
     * request, and a resume at t=710000 sends another. The runnable is posted at once, without
     * delay.
     */
    private void requestActivityInfo() {
        long time = System.currentTimeMillis();
        if (time - last_refresh_time < 5 * 60 * 1000) {
            return;
        }else {
            last_refresh_time = time;
        }

        requestActivityInfoHandler = new Handler();

        requestActivityInfoRunnable = new RedPointRunnable(this);

        requestActivityInfoHandler.post(requestActivityInfoRunnable);
    }

    /**
     * Builds m and d as lists of string lists, one entry naming "Activity" and
     * "GetLatestActivityTime" with one matching data entry. It serialises them with
     * HttpHelper.toParams along with the divider constants and sends a GET to BASE_URL.
     * MessageUpdateResponseHandler receives the reply.
     */
    final void initActivityRedPoint() {
        ArrayList m = new ArrayList<>();
        m.add(new ArrayList<String>(Arrays.asList("Activity", "GetLatestActivityTime")));
        ArrayList d = new ArrayList<>();
        d.add(new ArrayList<String>(Arrays.asList("")));

        RequestParams requestParams = new RequestParams();
        requestParams.add("m", HttpHelper.toParams(m));
        requestParams.add("d", HttpHelper.toParams(d));
        requestParams.add("s1", HttpHelper.S1_DIVIDER);
        requestParams.add("s2", HttpHelper.S2_DIVIDER);
        requestParams.add("game", "tiyue");
        MyHttpHandler.getInstance().get(UrlConstants.BASE_URL, requestParams, new MessageUpdateResponseHandler(this));

    }
    /**
     * Static description of publishClick's execution, created once in the static initializer
     * before any instance exists.
     */
    private static JoinPoint.StaticPart publishClickStaticPart;

    /**
     * Wraps the call in a join point and passes it to publishClickAdvice, which runs the body only
     * for a logged-in user.
     */
    @CheckLogin
    public void publishClick()
    {
        JoinPoint joinPoint = Factory.makeJP(publishClickStaticPart, this, this);
        publishClickAdvice(this,joinPoint,RejectClickAspect.aspectOf(),(ProceedingJoinPoint) joinPoint);
    }
    /**
     * Requests member info with a MemberCallback that holds the activity; what happens next
     * depends on that callback.
     */
    private static final void publishClickBody(MainActivity _object, JoinPoint joinPoint){
        MemberHandler.getInstance().getMemberInfo(
                new MemberCallback(_object));
    }
    /**
     * Logs, then either runs the body or, for a logged-out user, starts LoginActivity from the
     * context taken from the join point's this object. The cast to BaseActivity expects that
     * context to be an activity.
     */
    private static final void publishClickAdvice(MainActivity _object, JoinPoint joinPoint, RejectClickAspect rejectClickAspect, ProceedingJoinPoint proceedingJoinPoint){
        Logger.log("LOGLOG","checkLogin");
        if (AccountHandler.getInstance().isLogin()) {
            publishClickBody(_object, proceedingJoinPoint);
        }else {
            Context context = UiUtils.getContext(proceedingJoinPoint.getThis());
            if (context != null) {
                final Intent loginIntent = new Intent(context,LoginActivity.class);
                context.startActivity(loginIntent);
                ((BaseActivity)context).overridePendingTransition(R.anim.anim_activity_up, R.anim.anim_activity_stay);
            }
        }
    }
    /**
     * Small-icon form of setTabStyle.
     */
    private void setTabStyle(int id, RadioButton view) {
        setTabStyle(id, view, false);
    }

    /**
     * Sizes the top drawable in dp scaled by the screen density: 32.67 dp square with 5 dp bottom
     * padding for the selected tab, and 26 dp square with 6 dp top and 5 dp bottom padding for the
     * others. At density 3.0 the selected icon is (int) 98.01 = 98 px and the others are 78 px. A
     * null button is ignored.
     */
    private void setTabStyle(int id, RadioButton view, boolean isBig) {
        if (view == null) {
            return;
        }
        Drawable drawable = getResources().getDrawable(id);
        if (isBig) {
            drawable.setBounds(0, 0, (int) (32.67
                    * ScreenUtils.getScreenDensity(this)), (int) (32.67
                    * ScreenUtils.getScreenDensity(this)));
            view.setPadding(0, 0, 0, (int) (5.0F * ScreenUtils
                    .getScreenDensity(this)));
        } else {
            drawable.setBounds(0, 0, (int) (26.0F * ScreenUtils
                    .getScreenDensity(this)), (int) (26.0F * ScreenUtils
                    .getScreenDensity(this)));

            view.setPadding(0, (int) (6.0F * ScreenUtils
                    .getScreenDensity(this)), 0, (int) (5.0F * ScreenUtils
                    .getScreenDensity(this)));

        }
        view.setCompoundDrawables(null, drawable, null, null);
    }
    /**
     * True only when the current time lies between the two fixed strings converted to
     * milliseconds, both bounds included. Any parse failure yields false.
     */
    public boolean checkTime() {
        try {
            String start_time = "2019-12-30 00:00:00";
            String end_time = "2020-02-09 00:00:00";

            String start_time_long = TimeUtil.getMilliseconds(start_time);
            String end_time_long = TimeUtil.getMilliseconds(end_time);

            if (System.currentTimeMillis() >= Long.parseLong(start_time_long) && System.currentTimeMillis() <= Long.parseLong(end_time_long)) {
                return true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Set by initSkin when the window is open and never reset in this class, so onSelectSkin keeps
     * restyling for the life of the activity.
     */
    private boolean isNewYearSkin = false;
    /**
     * Applies the alternate home styling and publish icon only inside the checkTime window.
     */
    public void initSkin() {
        if (!checkTime()) {
            return;
        }
        isNewYearSkin = true;
        onSelectSkin(TAB_HOME);
        publish.setImageResource(R.drawable.x_main_menu_publish_new_year);
    }

    /**
     * Each case gives the selected tab its active drawable at the large size and the other three
     * their plain drawables at the small size. An unknown tab name changes nothing.
     */
    public void onSelectSkin(String currentTab) {
        if (!checkTime() && !isNewYearSkin) {
            return;
        }

        switch (currentTab) {
            case TAB_HOME:
                setTabStyle(R.drawable.tab_discovery_active_new_year, homeBtn, true);
                setTabStyle(R.drawable.tab_data_new_year, dataBtn);
                setTabStyle(R.drawable.tab_forum_new_year, forumBtn);
                setTabStyle(R.drawable.tab_mine_new_year, mineBtn);
                break;

            case TAB_DATA:
                setTabStyle(R.drawable.tab_discovery_new_year, homeBtn);
                setTabStyle(R.drawable.tab_data_active_new_year, dataBtn, true);
                setTabStyle(R.drawable.tab_forum_new_year, forumBtn);
                setTabStyle(R.drawable.tab_mine_new_year, mineBtn);
                break;
            case TAB_FORUM:
                setTabStyle(R.drawable.tab_discovery_new_year, homeBtn);
                setTabStyle(R.drawable.tab_data_new_year, dataBtn);
                setTabStyle(R.drawable.tab_forum_active_new_year, forumBtn, true);
                setTabStyle(R.drawable.tab_mine_new_year, mineBtn);
                break;
            case TAB_MINE:
                setTabStyle(R.drawable.tab_discovery_new_year, homeBtn);
                setTabStyle(R.drawable.tab_data_new_year, dataBtn);
                setTabStyle(R.drawable.tab_forum_new_year, forumBtn);
                setTabStyle(R.drawable.tab_mine_active_new_year, mineBtn, true);
                break;
            default:
                break;
        }
    }

    static {
        // Runs when the class loads, so publishClickStaticPart is set before any publishClick
        // call.
        initJoinPoints();
    }
    /**
     * Describes publishClick with modifier string "1", its name, its declaring type, no parameters
     * and a void return.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("MainActivity.java", MainActivity.class);
        publishClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "publishClick", "com.tencent.sportsgames.activities.MainActivity", "", "", "", "void"), 801);
    }
}
