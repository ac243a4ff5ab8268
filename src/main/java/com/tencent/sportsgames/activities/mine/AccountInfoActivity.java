/*
 * Drives the account and settings screen: it shows the user's id, phone, WeChat and QQ binding
 * state, image cache size and app version, and sends row taps to listener objects that call back
 * into its public methods. Login state is re-read on every onResume, which either blanks the
 * account fields or reloads member and platform-binding info through MemberHandler and
 * PlatMemberHandler callbacks. Binding and unbinding go through a confirmation dialog first, after
 * which bindLoginOpenid or unBindOpenid send an AppUser request whose response handler is given
 * the account or model involved. QQ and WeChat login listeners are registered in initListener and
 * removed in onDestroy, and QQ login results come back through onActivityResult.
 */
package com.tencent.sportsgames.activities.mine;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.aop.CheckLogin;
import com.tencent.sportsgames.base.activity.BaseActivity;
import com.tencent.sportsgames.constant.UrlConstants;
import com.tencent.sportsgames.helper.VersionHelper;
import com.tencent.sportsgames.helper.http.HttpHelper;
import com.tencent.sportsgames.helper.imageloader.GlideCacheUtil;
import com.tencent.sportsgames.helper.mta.ReportHelper;
import com.tencent.sportsgames.model.member.MemberModel;
import com.tencent.sportsgames.model.member.PlatMemberModel;
import com.tencent.sportsgames.module.account.AccountHandler;
import com.tencent.sportsgames.module.account.BaseAccount;
import com.tencent.sportsgames.module.account.OnQQLoginListener;
import com.tencent.sportsgames.module.account.OnWXLoginListener;
import com.tencent.sportsgames.module.account.PlatMemberHandler;
import com.tencent.sportsgames.module.account.QQLoginHandler;
import com.tencent.sportsgames.module.account.WXLoginHandler;
import com.tencent.sportsgames.module.member.MemberHandler;
import com.tencent.sportsgames.network.MyHttpHandler;
import com.tencent.sportsgames.network.RequestParams;
import com.tencent.sportsgames.util.ToolUtil;
import com.tencent.sportsgames.util.UiUtils;
import com.tencent.sportsgames.weex.utils.WeexUtils;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class AccountInfoActivity extends BaseActivity {

    private RelativeLayout rootView;

    private Button logout;
    private RelativeLayout detailRe;
    private RelativeLayout appIdRe;
    private RelativeLayout phoneRe;
    private RelativeLayout wxRe;
    private RelativeLayout qqRe;
    private RelativeLayout cacheRe;
    private RelativeLayout versionRe;
    private RelativeLayout privacyRe;

    private RelativeLayout userProtocalRe;
    private RelativeLayout userPrivacyRe;

    /**
     * Value labels for the account rows; clearUI overwrites the phone, WeChat, QQ and id labels
     * when no user is logged in.
     */
    TextView phone;
    TextView wx;
    TextView qq;
    TextView cache;
    TextView appId;
    private TextView version;
    private ImageView version_update;

    /**
     * Request code passed when opening the phone-binding screen, so its result returns to
     * onActivityResult.
     */
    private static final int SETTING_QQ = 1000;
    private static final int SETTING_WX = 1001;
    private static final int SETTING_PHONE = 1003;

    OnQQLoginListener mOnQQLoginListener;
    OnWXLoginListener mOnWXLoginListener;
    /**
     * Member info cached on this screen; it is refreshed from MemberHandler in initData and on
     * each onResume while logged in, and a null value is treated as "no phone bound".
     */
    MemberModel memberModel;
    /**
     * Platform bindings keyed by platform flag as a string: key "1" is checked for QQ and "2" for
     * WeChat in the click handlers.
     */
    HashMap<String, PlatMemberModel> platMemberModel;
    /**
     * Gates for the WeChat and QQ rows; while false the click handlers still report the tap but
     * open no dialog.
     */
    boolean isWXCanClick = true;
    boolean isQQCanClick = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_info;
    }

    @Override
    protected void initUI() {
        loadNavBar(R.id.navigation_bar);
        rootView = findViewById(R.id.root);
        logout = findViewById(R.id.logout);
        detailRe = findViewById(R.id.account_detail);
        appIdRe = findViewById(R.id.account_info_id);
        phoneRe = findViewById(R.id.account_info_phone);
        wxRe = findViewById(R.id.account_info_wx);
        qqRe = findViewById(R.id.account_info_qq);
        cacheRe = findViewById(R.id.account_clear_cache);
        versionRe = findViewById(R.id.setting_version);

        privacyRe = findViewById(R.id.setting_privacy);

        userPrivacyRe = findViewById(R.id.user_privacy);
        userProtocalRe = findViewById(R.id.user_protocal);

        appId = findViewById(R.id.account_id);
        phone = findViewById(R.id.account_phone);
        wx = findViewById(R.id.account_wx);
        qq = findViewById(R.id.account_qq);
        cache = findViewById(R.id.clear_cache);
        version = findViewById(R.id.version);
        version_update = findViewById(R.id.update_point);

        // The update dot stays hidden unless VersionHelper reports that an update is needed.
        version.setText(VersionHelper.getVersionName());
        if(VersionHelper.getInstance().getIsNeedUpdate()){
            UiUtils.setViewVisible(version_update, View.VISIBLE);
        }
    }

    @Override
    protected void initListener() {
        // Registered here so the listeners exist before any bind flow can start; onDestroy removes
        // the same instances.
        addLoginListener();
        appIdRe.setOnClickListener(new LoginCheckClickListener(this));

        logout.setOnClickListener(new ExitClickListener(this));

        detailRe.setOnClickListener(new DetailClickListener(this));

        wxRe.setOnClickListener(new WxClickListener(this));

        qqRe.setOnClickListener(new QQClickListener(this));

        phoneRe.setOnClickListener(new PhoneClickListener(this));

        cacheRe.setOnClickListener(new ClearCacheClickListener(this));

        versionRe.setOnClickListener(new VersionClickListener(this));

        privacyRe.setOnClickListener(new AccountInfoPrivacyClickListener(this));

        userPrivacyRe.setOnClickListener(new AccountPrivacyClickListener(this));

        userProtocalRe.setOnClickListener(new ContractClickListener(this));
    }

    @Override
    protected void initData() {
        super.initData();
        memberModel = MemberHandler.getInstance().getMemberInfo();
        platMemberModel = PlatMemberHandler.getInstance().getPlatMember();

        // Only the exact string "0.0KB" counts as an empty cache; the arrow drawable is then
        // removed, since there is nothing to clear.
        if(GlideCacheUtil.getInstance().getCacheSize(this).equals("0.0KB")){
            cancelTextViewDrawable(cache);
        }
        cache.setText(GlideCacheUtil.getInstance().getCacheSize(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any successful result, from any request code, writes this screen's memberModel back to
        // MemberHandler before the QQ SDK check below.
        if(resultCode == RESULT_OK){
            MemberHandler.getInstance().setMemberInfo(memberModel);
        }
        // request codes of the QQ SDK login flow
        if(requestCode == 11101 ||
                requestCode == 10102) {
            Tencent.onActivityResultData(requestCode, resultCode, data, QQLoginHandler.getInstance().getListener());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so logging in or out elsewhere is reflected here:
        // the button text switches and the fields are either blanked or reloaded.
        if (!AccountHandler.getInstance().isLogin()) {
            logout.setText("立即登录");
            clearUI();
        } else {
            logout.setText("退出登录");
            memberModel = MemberHandler.getInstance().getMemberInfo();
            initUserInfo();
            dealLoginUI();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from the login handler singletons, which would otherwise keep the listeners
        // that refer to this finished activity.
        removeListener();
    }

    public void initUserInfo(){
        // PhoneDisplayCallback receives the member info and fills the labels.
        MemberHandler.getInstance().getMemberInfo(new PhoneDisplayCallback(this));
    }

    public void notifyWeex(){
        // A null memberModel is reported the same as an unbound phone: only isBindPhone == 1 sends
        // "BindPhoneSuccess".
        if(memberModel!=null && memberModel.isBindPhone == 1){
            WeexUtils.sendBroadcast(this, "BindPhoneSuccess");
        }else {
            WeexUtils.sendBroadcast(this, "unBindPhoneSuccess");
        }
    }

    public void updateUserInfo(){
        MemberHandler.getInstance().requestMemberInfo(new UserInfoCallback(this));
    }

    public void startQQLogin(){
        // The progress layer is shown before the login starts; the result arrives through the QQ
        // listener added in addLoginListener.
        UiUtils.showSysProgressLayer(this, getString(R.string.login_activity_loading));
        QQLoginHandler.getInstance().startQQLogin(this);
    }

    public void startWXLogin(){
        UiUtils.showSysProgressLayer(this, getString(R.string.login_activity_loading));
        WXLoginHandler.getInstance().startWxLogin();
    }

    public void addLoginListener(){
        // The listeners are kept in fields so removeListener can pass the same objects back to the
        // handlers.
        mOnQQLoginListener = new QQLoginListener(this);
        QQLoginHandler.getInstance().addOnQQLoginListener(mOnQQLoginListener);
        mOnWXLoginListener = new WxLoginCallback(this);
        WXLoginHandler.getInstance().addOnWXLoginListener(mOnWXLoginListener);
    }

    public void removeListener(){
        WXLoginHandler.getInstance().removeOnWXLoginListener(mOnWXLoginListener);
        QQLoginHandler.getInstance().removeOnQQLoginListener(mOnQQLoginListener);
        QQLoginHandler.getInstance().clearListener();
    }

    public void popExitDialog(){
        UiUtils.showUpadateDialog(this, "确认退出当前账号吗？", "", "确定",
                "取消", new LogoutDialogListener(this)).setHiddenDevideLine();
    }

    public void popConfirmDialog(int flag){
        // The flag is used as a string key, e.g. flag 2 looks up "2"; if that key is missing,
        // model is null and is passed to the dialog listener as is.
        PlatMemberModel model = PlatMemberHandler.getInstance().getPlatMember().get(String.valueOf(flag));
        UiUtils.showUpadateDialog(this, "确认解绑该账号吗？", "", "确定",
                "取消", new UnbindOpenidDialogListener(this, model)).setHiddenDevideLine();
    }

    public void popBindConfirmDialog(int flag){
        String hint;
        // Flag 2 (WeChat) gets its own prompt; every other flag, such as 1 for QQ, gets the
        // generic one.
        if (flag == 2){
            hint = "确认绑定当前登录微信账号吗？";
        }else {
            hint = "确认绑定账号吗？";
        }
        UiUtils.showUpadateDialog(this, hint, "", "确定",
                "取消", new LoginTypeDialogListener(this, flag)).setHiddenDevideLine();
    }

    public void popClearConfirmDialog(){
        UiUtils.showUpadateDialog(this, "确定清除缓存吗？", "", "确定",
                "取消", new ClearCacheDialogListener(this)).setHiddenDevideLine();
    }

    public void bindLoginOpenid(BaseAccount account){
        // "AppUser", "bindLoginOpenid" is service name and method name
        ArrayList<ArrayList<String>> api = new ArrayList<ArrayList<String>>();
        api.add(new ArrayList<String>(Arrays.asList(new String[] {"AppUser", "bindLoginOpenid"})));

        // the params of Service method, eg. (openid, accessToken)
        ArrayList<ArrayList<String>> params = new ArrayList<ArrayList<String>>();
        // Only the first inner list is filled; a null openid or token from the account is passed
        // into the list unchanged.
        params.add(new ArrayList<String>(Arrays.asList(new String[] {account.getOpenid(), account.getAccessToken()})));

        // the params of Core method, eg. (appInfo)
        ArrayList<ArrayList<String>> kvarg = new ArrayList<ArrayList<String>>();
        kvarg.add(new ArrayList<String>(Arrays.asList(new String[] {"tiyue"})));

        RequestParams requestParams = HttpHelper.buildRequestParams(api, params, kvarg);

        // BindResponseHandler is given the account so the response can be tied to the platform
        // being bound.
        MyHttpHandler.getInstance().get(UrlConstants.BASE_URL, requestParams,  new BindResponseHandler(this, account), this, "");
    }

    public void unBindOpenid(PlatMemberModel model){
        // "AppUser", "unBindLoginOpenid" is service name and method name
        ArrayList<ArrayList<String>> api = new ArrayList<ArrayList<String>>();
        api.add(new ArrayList<String>(Arrays.asList(new String[] {"AppUser", "unBindLoginOpenid"})));

        // the params of Service method, eg. (openid)
        ArrayList<ArrayList<String>> params = new ArrayList<ArrayList<String>>();
        params.add(new ArrayList<String>(Arrays.asList(new String[] {model.openid})));

        // the params of Core method, eg. (appInfo)
        ArrayList<ArrayList<String>> kvarg = new ArrayList<ArrayList<String>>();
        kvarg.add(new ArrayList<String>(Arrays.asList(new String[] {"tiyue"})));

        RequestParams requestParams = HttpHelper.buildRequestParams(api, params, kvarg);

        // The model is handed to UnbindResponseHandler so the response can be matched to the
        // binding that was removed.
        MyHttpHandler.getInstance().get(UrlConstants.BASE_URL, requestParams,  new UnbindResponseHandler(this, model), this, "");
    }

    public void dealLoginUI(){
        // PlatMemberCallback receives the binding map and updates the WeChat and QQ rows.
        PlatMemberHandler.getInstance().getPlatMember(new PlatMemberCallback(this));
    }

    @CheckLogin
    public void clickDetail(){
        ToolUtil.startActivity(this, SettingActivity.class);
    }

    @CheckLogin
    public void clickWx(){
        Map<String, String> map = new HashMap<>();
        // The tap is reported before the isWXCanClick check, so blocked taps are counted too.
        map.put("click", "1");
        ReportHelper.reportToServer("绑定微信", map);
        if (!isWXCanClick)
            return;
        // Re-read on each tap so the bound/unbound choice uses the latest binding map: key "2"
        // present leads to the unbind prompt, otherwise to the bind prompt.
        platMemberModel = PlatMemberHandler.getInstance().getPlatMember();
        if (platMemberModel != null && platMemberModel.containsKey("2")){
            popConfirmDialog(2);
        }else {
            popBindConfirmDialog(2);
        }
    }

    @CheckLogin
    public void clickQQ(){
        Map<String, String> map = new HashMap<>();
        map.put("click", "1");
        ReportHelper.reportToServer("绑定qq", map);
        if (!isQQCanClick)
            return;
        // Same choice as clickWx, but keyed on "1" for QQ.
        platMemberModel = PlatMemberHandler.getInstance().getPlatMember();
        if (platMemberModel != null && platMemberModel.containsKey("1")){
            popConfirmDialog(1);
        }else {
            popBindConfirmDialog(1);
        }
    }

    @CheckLogin
    public void clickPhone(){
        // A bound phone opens the rebind confirmation; otherwise the binding screen is started
        // with SETTING_PHONE so its result reaches onActivityResult.
        if(memberModel != null && memberModel.isBindPhone == 1){
            ToolUtil.startActivity(this, ReBindPhoneConfirmActivity.class);
        }else {
            ToolUtil.startActivity(this, SettingPhoneActivity.class, null, SETTING_PHONE);
        }
    }

    public void clearUI(){
        // Only the four account labels are reset; cache size and version keep their values.
        appId.setText("未登录");
        phone.setText("未登录");
        wx.setText("未登录");
        qq.setText("未登录");
    }

    public void setTextViewDrawable(TextView textView){
        Drawable drawable = getResources().getDrawable(R.drawable.right_arrow);
        // Puts the arrow on the end side at its natural size, 15 px from the text.
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        textView.setCompoundDrawablePadding(15);
    }

    public void cancelTextViewDrawable(TextView textView){
        // setCompoundDrawables with nulls clears all four drawable slots, not just the arrow.
        textView.setCompoundDrawables(null, null, null, null);
        textView.setCompoundDrawablePadding(0);
    }

}
