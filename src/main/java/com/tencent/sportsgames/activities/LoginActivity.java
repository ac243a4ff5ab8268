/*
 * Runs the login screen. onCreate initializes the account handler and registers this activity's
 * listeners with the QQ and WeChat login handler singletons, and onDestroy removes them again.
 * Each onResume adds the login fragment at most once and redraws the privacy checkbox from the
 * stored "is_know_privacy" flag. A login entry point counts the tap and then requires that flag to
 * be true, showing an agreement dialog otherwise. Only after that does it show the progress dialog
 * and hand off to a handler. A started-and-bound download service handles update downloads begun
 * through startDownload.
 */
package com.tencent.sportsgames.activities;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.sportsgames.R;
import com.tencent.sportsgames.SportsGamesApplicationLike;
import com.tencent.sportsgames.base.activity.BaseActivity;
import com.tencent.sportsgames.cache.preference.SharedPreferencesUtil;
import com.tencent.sportsgames.error.DefinedError;
import com.tencent.sportsgames.fragment.LoginViewFragment;
import com.tencent.sportsgames.helper.VersionHelper;
import com.tencent.sportsgames.helper.mta.ReportHelper;
import com.tencent.sportsgames.model.BaseAdInfo;
import com.tencent.sportsgames.model.VersionModel;
import com.tencent.sportsgames.module.account.AccountHandler;
import com.tencent.sportsgames.module.account.OnQQLoginListener;
import com.tencent.sportsgames.module.account.OnWXLoginListener;
import com.tencent.sportsgames.module.account.PlatMemberHandler;
import com.tencent.sportsgames.module.account.QQLoginHandler;
import com.tencent.sportsgames.module.account.WXLoginHandler;
import com.tencent.sportsgames.module.message.MessageHandler;
import com.tencent.sportsgames.module.records.UserReadRecordHandler;
import com.tencent.sportsgames.module.records.UserSearchRecordHandler;
import com.tencent.sportsgames.service.DownloadService;
import com.tencent.sportsgames.util.DlUtils;
import com.tencent.sportsgames.util.SpannableStringUtil;
import com.tencent.sportsgames.util.UiHackUtil;
import com.tencent.sportsgames.util.UiUtils;
import com.tencent.sportsgames.weex.utils.WeexUtils;
import com.tencent.sportsgames.widget.AppProgressDialog;
import com.tencent.sportsgames.widget.DownLoadDialog;
import com.tencent.sportsgames.widget.NavigationBar;
import com.tencent.sportsgames.widget.UpdateDialog;
import com.tencent.stat.StatService;
import com.tencent.tauth.Tencent;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity {

    private static final String TAG = "PortalActivity";
    public static int currentStated = 0;//当前启动状态，默认0
    public static int LOGIN_TIMEOUT = 1;//登录超时
    public static int NOT_IN_WHITE = 2;//不在白名单中
    public static int BAD_REQUEST = 3;//错误请求
    private VersionModel model = null;
    private boolean isDialogNotifyed = false;
    private static boolean mVerCheckOver = false;

    /**
     * Starts true. onKeyDown swallows key presses only while this is false and a user is logged
     * in.
     */
    private boolean mLaunchDelayOver = true;
    private static final String PORTAL_FRAGMENT_STACK = "portal_fragment_stack";

    private static final int DEFAULT_STAY = 200;
    private BaseAdInfo mAdInfo;
    private boolean isShowAd = false;


    /**
     * Kept as fields so onDestroy can remove the same instances that initQQLogin and initWxLogin
     * registered.
     */
    OnWXLoginListener mOnWXLoginListener = null;
    OnQQLoginListener mOnQQLoginListener = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiHackUtil.setStatusBarDarkMode(true, this);
        StatService.trackCustomEvent(this, "onCreate", "tye app start");
        if (SportsGamesApplicationLike.isPatchLoad()) {
            //热补丁加载成功
            ReportHelper.reportToServerWithEventID("热补丁","LoadPatch","LoadPatch_Success");
        }
        // Account state is set up first. The two init calls below then register listeners that
        // stay on the handler singletons until onDestroy removes them.
        AccountHandler.getInstance().init();
        initQQLogin();
        initWxLogin();
    }



    @Override
    protected void initData() {

    }

    public ImageView privacyCheckBox;
    public TextView protocalSign, privacySign;
    public LinearLayout privacyLayout;
    @Override
    protected void initUI() {
        super.initUI();
        privacyCheckBox = (ImageView) findViewById(R.id.privacy_checkBox);
        protocalSign = (TextView) findViewById(R.id.protocal_Sign);
        privacySign = (TextView) findViewById(R.id.privacy_Sign);
        privacyLayout = (LinearLayout) findViewById(R.id.privacy_layout);

        mNavBar = (NavigationBar) findViewById(R.id.nav_bar);
        mNavBar.setLeftDrawable(R.drawable.login_back);

    }


    @Override
    protected void initListener() {
        super.initListener();
        privacyLayout.setOnClickListener(new PrivacyCheckClickListener(this));
        privacySign.setOnClickListener(new PrivacyLinkClickListener(this));
        protocalSign.setOnClickListener(new ContractLinkClickListener(this));
        // Enlarges the touch area of the two small link texts by 10 on each side.
        UiUtils.expandTriggerArea(privacySign, 10, 10, 10, 10);
        UiUtils.expandTriggerArea(protocalSign, 10, 10, 10, 10);
        mNavBar.setOnLeftButtonClickListener(new NavBackClickListener(this));
    }



    /**
     * 已登录时通知登录成功并刷新账号相关缓存
     */
    final void initAccountCache() {
        // Does nothing unless a user is already logged in. The LoginSuccess broadcast goes out
        // first. The account switch and the reinit of the message, read-record and search-record
        // caches follow, and last comes the major-account request, whose callback is bound to this
        // activity.
        if (AccountHandler.getInstance().isLogin()) {
            WeexUtils.sendBroadcast(SportsGamesApplicationLike.getMyApplicationContext(), "LoginSuccess");
            AccountHandler.getInstance().onAccountSwitch();

            MessageHandler.getInstance().reInit();
            UserReadRecordHandler.getInstance().reInit();
            UserSearchRecordHandler.getInstance().reInit();

            PlatMemberHandler.getInstance().getMajorAccount(new PlatMemberCallback(LoginActivity.this));
        }
    }

    private void goLoginFragment() {
        // onResume calls this on every resume. A visible container marks that the fragment was
        // already added, so each activity instance adds one fragment instead of stacking a new
        // copy per resume.
        if ( findViewById(R.id.content_id).getVisibility() == View.VISIBLE ) return;

        findViewById(R.id.content_id).setVisibility(View.VISIBLE);

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        LoginViewFragment fragment = new LoginViewFragment();

        // The transaction goes on the back stack, so a back press pops the fragment first.
        // commitAllowingStateLoss lets the commit run even after state was saved, but the
        // transaction is then not part of the saved state.
        fragmentTransaction.addToBackStack(PORTAL_FRAGMENT_STACK);
        fragmentTransaction.add(R.id.content_id, fragment);
        fragmentTransaction.commitAllowingStateLoss();
        // The privacy checkbox row is revealed together with the fragment.
        privacyLayout.setVisibility(View.VISIBLE);
    }


    /**
     * 已登录且启动延迟未结束时拦截按键
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (AccountHandler.getInstance().isLogin() && mLaunchDelayOver == false) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
    DownLoadDialog mypDialog;
    DownloadService.DownloadBinder binder;
    boolean isBinded;


    @Override
    public void startDownload(String url, int version, boolean forceupdate) {
        // mVerCheckOver is static, so this reset is seen by every instance of the activity.
        mVerCheckOver = false;
        // The service is both started and bound. Starting keeps it running on its own. Binding
        // through the application context gives access to the binder, and onDestroy unbinds with
        // that same context.
        Intent service = new Intent(LoginActivity.this, DownloadService.class);
        service.putExtra("download_url", url);
        service.putExtra("version", version);
        startService(service);
        getApplicationContext().bindService(service, conn, Context.BIND_AUTO_CREATE);
        mypDialog = DlUtils.showDialog(LoginActivity.this, false, forceupdate);
    }

    /**
     * callback and conn are created by field initializers, so they already exist when
     * startDownload binds the service.
     */
    DownloadService.ICallbackResult callback = new DownloadResultCallback2(this);

    ServiceConnection conn = new DownloadServiceConnection2(this);


    private void initQQLogin() {
        mOnQQLoginListener = new QQLoginListener(this);
        QQLoginHandler.getInstance().addOnQQLoginListener(mOnQQLoginListener);
    }

    private void initWxLogin() {
        mOnWXLoginListener = new WxLoginListener(this);
        WXLoginHandler.getInstance().addOnWXLoginListener(mOnWXLoginListener);
    }


    public void startQQLogin(){
        // The click is reported before the agreement check, so taps that end in the agreement
        // dialog are counted too.
        reportQQClick();
        if(!checkAgreement("qq")){
            return;
        }
        // The progress dialog appears only once consent is confirmed. closeSysProgressLayer,
        // called from onDestroy, dismisses it.
        showSysProgressLayer();
        QQLoginHandler.getInstance().startQQLogin(this);
    }


    public void startWXLogin() {
        reportWXClick();
        if(!checkAgreement("wx")){
            return;
        }
       // Same order as startQQLogin: report, consent check, progress dialog, then the WeChat
       // handler.
       showSysProgressLayer();
       WXLoginHandler.getInstance().startWxLogin();
    }



    final void onLoginOver() {
        // closeLoadingLayer comes from the base class. finish then plays the stay/slide-down
        // transition set in the override below.
        closeLoadingLayer();
        finish();
    }


    @Override
    protected void onResume( ) {
        super.onResume();
        goLoginFragment();
        // Called on every resume, so the checkbox picks up changes made to the stored flag while
        // the activity was paused.
        setPrivacyStatus();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onDestroy() {
        // closeSysProgressLayer does nothing on a null dialog and catches and reports any
        // exception from dismiss, so it can run here unconditionally.
        closeSysProgressLayer();
        super.onDestroy();
        // A bound download is cancelled and its notification cleared before unbinding from the
        // application context, the same context used to bind.
        if (isBinded) {
            binder.cancel();
            binder.cancelNotification();
            getApplicationContext().unbindService(conn);
        }
        // A started service keeps running after unbind, so once the binder reports cancellation
        // the service is also stopped explicitly.
        if (binder != null && binder.isCanceled()) {
            Intent intent = new Intent(LoginActivity.this, DownloadService.class);
            stopService(intent);
        }
        VersionHelper.getInstance().setBtnClick(null);
        // The handler singletons hold these listeners, which hold this activity. Removing them
        // here releases the activity.
        WXLoginHandler.getInstance().removeOnWXLoginListener(mOnWXLoginListener);
        QQLoginHandler.getInstance().removeOnQQLoginListener(mOnQQLoginListener);
        QQLoginHandler.getInstance().clearListener();
    }

    AppProgressDialog mProgressDialog;
    private void showSysProgressLayer() {
        // Showing a dialog on a finishing or destroyed activity can fail, so that case returns
        // early. Other failures are caught and sent to the crash reporter instead of crashing the
        // login.
        if (isFinishing() || hasDestroyed()) return;
        try {
            mProgressDialog = new AppProgressDialog(this, "正在登录，请稍后...", false);
            mProgressDialog.show();
        }catch (Exception e){
            e.printStackTrace();
            CrashReport.postCatchedException(new DefinedError("login showSysProgressLayer error"));
        }
    }

    final void closeSysProgressLayer() {
        try {
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }
        }catch (Exception e){
            e.printStackTrace();
            CrashReport.postCatchedException(new DefinedError("login closeSysProgressLayer error"));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "-->onActivityResult " + requestCode  + " resultCode=" + resultCode);
        // QQ 登录相关的请求码
        if (requestCode == 11101 ||
                requestCode == 10102) {
            // Hands the QQ result to the QQ SDK, together with the listener currently held by
            // QQLoginHandler. Other request codes go only to super.
            Tencent.onActivityResultData(requestCode,resultCode,data,QQLoginHandler.getInstance().getListener());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }



    /**
     * Mirrors the stored privacy flag and is set only by setPrivacyStatus.
     */
    boolean isCheck = false;

    public void reportQQClick() {
        Map<String,String> map = new HashMap<>();
        map.put("click_times","1");
        ReportHelper.reportToServer("点击QQ登录",map);
    }

    public void reportWXClick() {
        Map<String,String> map = new HashMap<>();
        map.put("click_times","1");
        ReportHelper.reportToServer("点击微信登录",map);
    }

    public boolean checkAgreement(String loginType) {
        // The flag defaults to false, so when the key is absent every login tap shows the
        // agreement dialog. Returning false stops the caller before any progress dialog or login
        // request.
        if (!SharedPreferencesUtil.getInstance().getBoolean("is_know_privacy", false)) {
            //需要同意协议
            showAgreeDialog(loginType);
            return false;
        }
        return true;
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.anim_activity_stay, R.anim.anim_activity_down);
    }

    public void setPrivacyStatus() {
        // Whichever branch runs, the flag is written back. When the key was missing, this stores
        // an explicit false.
        if (SharedPreferencesUtil.getInstance().getBoolean("is_know_privacy", false)) {
            privacyCheckBox.setBackgroundResource(R.drawable.checkbox_chosen);
            isCheck = true;
            SharedPreferencesUtil.getInstance().saveBoolean("is_know_privacy", true);
        } else {
            privacyCheckBox.setBackgroundResource(R.drawable.checkbox_portal);
            isCheck = false;
            SharedPreferencesUtil.getInstance().saveBoolean("is_know_privacy", false);
        }
    }

    /**
     * Dialog
     *
     * @param loginType wx/qq
     */
    public void showAgreeDialog(String loginType) {
        final String type = loginType;
        LoginDialogListener mListener = new LoginDialogListener(this,type);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        SpannableStringBuilder welcome = new SpannableStringBuilder("\n欢迎使用体育鹅APP！\n\n");
        SpannableStringBuilder tips1 = new SpannableStringBuilder(getResources()
                .getText(R.string.privacy_content) + "\n\n");
        SpannableStringBuilder tips2 = new SpannableStringBuilder(getResources()
                .getText(R.string.privacy_content1) + "\n");
        SpannableStringBuilder protocal = new SpannableStringBuilder(getResources()
                .getText(R.string.phone_user_protocol));
        // Turns the first six characters of the protocol text into a link to the contract page.
        // The privacy text gets the same treatment just below.
        protocal = SpannableStringUtil.getMyUrlSpan(protocal, 0, 6, "https://contract.example/contract_software.shtml",LoginActivity.this);

        SpannableStringBuilder privacy = new SpannableStringBuilder(getResources()
                .getText(R.string.phone_user_policy));
        privacy = SpannableStringUtil.getMyUrlSpan(privacy, 0, 6, "https://privacy.example/", LoginActivity.this);

        welcome = SpannableStringUtil.getColorSpan(welcome, getResources().getColor(R.color.text_middle_black_color),
                0, welcome.length());
        tips1 = SpannableStringUtil.getColorSpan(tips1, getResources().getColor(R.color.text_middle_black_color),
                0, tips1.length());
        tips2 = SpannableStringUtil.getColorSpan(tips2, getResources().getColor(R.color.text_middle_black_color),
                0, tips2.length());
        // Inserting at offset 8 before offset 7 keeps the first offset valid. The later insert at
        // the lower offset pushes the protocol text right, so the privacy text ends up ahead of
        // it, with the original character at offset 7 between them.
        tips2.insert(8, protocal);
        tips2.insert(7, privacy);
        // Sizes are applied after the inserts, so tips2's size span covers the inserted link text
        // too. welcome gets size 12 and bold, and both tip blocks get size 11.
        welcome = SpannableStringUtil.getSizeSpan(welcome, 12, 0, welcome.length());
        welcome = SpannableStringUtil.getBoldSpan(welcome, 0, welcome.length());
        tips1 = SpannableStringUtil.getSizeSpan(tips1, 11, 0, tips1.length());
        tips2 = SpannableStringUtil.getSizeSpan(tips2, 11, 0, tips2.length());
        spannableStringBuilder.append(welcome);
        spannableStringBuilder.append(tips1);
        spannableStringBuilder.append(tips2);
        SpannableStringBuilder caption = new SpannableStringBuilder("用户服务协议与隐私政策概要");
        caption = SpannableStringUtil.getBoldSpan(caption, 0, caption.length());
        caption = SpannableStringUtil.getSizeSpan(caption, 13, 0, caption.length());
        SpannableStringBuilder left = new SpannableStringBuilder("同意");
        left = SpannableStringUtil.getSizeSpan(left, 13, 0, left.length());
        SpannableStringBuilder right = new SpannableStringBuilder("暂不使用");
        right = SpannableStringUtil.getSizeSpan(right, 13, 0, right.length());
        String title = " ";
        String singleText = "";
        // The dialog is created with placeholder texts. The calls below then replace its caption,
        // message and button labels with the styled versions built above.
        UpdateDialog dialog = UiUtils.showUpadateDialog(LoginActivity.this, title, singleText, "同意", "暂不使用", mListener);
        dialog.setCaption(SpannableStringUtil.getColorSpan(caption, getResources().getColor(R.color.text_middle_black_color),
                0, caption.length()));
        dialog.setMessage(spannableStringBuilder);
        dialog.setMessageMovementMethod();
        dialog.setHiddenDevideLine();
        dialog.setMessageGravity(Gravity.LEFT);
        dialog.setButtonPositiveText(left);
        dialog.setButtonNegativeText(right);
        dialog.setAgreeMentButtonStyle();
    }
}
