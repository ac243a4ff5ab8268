/*
 * Screen that lists the user's bound game accounts and lets them bind another QQ or WeChat login
 * to the channel named in the intent. initUI resolves the channel, initListener registers login
 * callbacks with the QQ and WeChat login singletons, and initData and onResume fill the list from
 * GameAccountHandler. A login callback either binds the new openid through bindLoginOpenid or,
 * when selectOpenid names a chosen account, opens SelectRoleActivity. A successful role pick
 * finishes this screen, and onDestroy unregisters the callbacks that addLoginListener registered.
 */
package com.tencent.sportsgames.activities.bind;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.sportsgames.R;
import com.tencent.sportsgames.activities.SelectRoleActivity;
import com.tencent.sportsgames.adapter.bind.BindAccountAdapter;
import com.tencent.sportsgames.base.activity.BaseActivity;
import com.tencent.sportsgames.constant.UrlConstants;
import com.tencent.sportsgames.error.DefinedError;
import com.tencent.sportsgames.helper.http.HttpHelper;
import com.tencent.sportsgames.model.discovery.ChannelModel;
import com.tencent.sportsgames.model.member.GameMemberModel;
import com.tencent.sportsgames.module.account.AccountHandler;
import com.tencent.sportsgames.module.account.BaseAccount;
import com.tencent.sportsgames.module.account.GameAccountHandler;
import com.tencent.sportsgames.module.account.OnQQLoginListener;
import com.tencent.sportsgames.module.account.OnWXLoginListener;
import com.tencent.sportsgames.module.account.QQLoginHandler;
import com.tencent.sportsgames.module.account.WXLoginHandler;
import com.tencent.sportsgames.module.channel.ChannelHandler;
import com.tencent.sportsgames.network.MyHttpHandler;
import com.tencent.sportsgames.network.RequestParams;
import com.tencent.sportsgames.util.ToolUtil;
import com.tencent.sportsgames.util.UiUtils;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BindManagerActivity extends BaseActivity {

    /**
     * Codes that LoginMessageHandler compares against Message.what to pick QQ or WeChat login;
     * they are public and not final, so reassigning one changes that dispatch.
     */
    public static int LOGIN_QQ = 1;
    public static int LOGIN_WX = 2;
    /**
     * Request code for SelectRoleActivity, checked in onActivityResult to finish on RESULT_OK or
     * retry login on RESULT_CANCELED.
     */
    private static final int SELECT_ROLE = 1000;

    /**
     * Bound to the main looper, so the logins it starts run on the UI thread whichever thread
     * posts the message.
     */
    public Handler mHandler = new LoginMessageHandler(BindManagerActivity.this, Looper.getMainLooper());
    OnWXLoginListener mOnWXLoginListener;
    RecyclerView accountList;
    OnQQLoginListener mOnQQLoginListener;
    BindAccountAdapter adapter;
    /**
     * Openid of an account the user picked; when empty, a successful login binds the new account,
     * otherwise the callbacks accept only a login whose openid equals it.
     */
    public String selectOpenid = "";
    public ChannelModel channelModel;

    TextView loginQQ, loginWX;
    List<GameMemberModel> gameMembermodel;

    @Override
    protected void initUI() {
        super.initUI();
        loadNavBar(R.id.navigation_bar);
        mNavBar.getText().setTextColor(getResources().getColor(R.color.text_dark_black_color));
        adapter = new BindAccountAdapter(this);
        loginQQ = (TextView) findViewById(R.id.login_qq);
        loginWX = (TextView) findViewById(R.id.login_wx);
        accountList = (RecyclerView) findViewById(R.id.account_list);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        accountList.setLayoutManager(manager);
        // handleIntent is the only place channelModel is set here, so it must run before the null
        // checks below.
        handleIntent();
        if (channelModel != null) {
            reportParam = channelModel.id;
        }
        // Without a channel the screen cannot bind anything, so it shows an error toast and
        // finishes.
        if (channelModel == null) {
            UiUtils.makeToast(this, "获取参数异常");
            finish();
        }
        // Channels of type 2 hide the WeChat button, leaving only QQ login.
        if (channelModel != null && channelModel.type == 2) {
            loginWX.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Callbacks are registered before the buttons get click listeners, so a login started from
        // a button has a listener on the login singletons.
        addLoginListener();
        loginQQ.setOnClickListener(new QqLoginClickListener(this));
        loginWX.setOnClickListener(new WxLoginClickListener(this));
    }

    @Override
    protected void initData() {
        super.initData();
        gameMembermodel = GameAccountHandler.getInstance().getGameMember();
        adapter.setData(gameMembermodel);
        accountList.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads members on each resume so the list shows whatever GameAccountHandler holds at
        // that point.
        gameMembermodel = GameAccountHandler.getInstance().getGameMember();
        adapter.setData(gameMembermodel);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The singletons would otherwise keep holding the callbacks and, through them, this
        // activity.
        removeListener();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_manager;
    }

    /**
     * A "gameId" extra takes priority and is looked up in ChannelHandler; otherwise a serialized
     * "channel" extra is used. If neither is present, or the gameId has no channel, channelModel
     * stays null, and the unknown gameId case is reported to Bugly.
     */
    public void handleIntent() {
        if (getIntent() == null)
            return;
        if (getIntent().hasExtra("gameId")) {
            String gameId = getIntent().getStringExtra("gameId");
            if (ChannelHandler.getInstance().getChannel(gameId) == null) {
                DefinedError error = new DefinedError("get channel is null; the gameId is = " + gameId);
                CrashReport.postCatchedException(error);
                return;
            }
            channelModel = ChannelHandler.getInstance().getChannel(gameId);
        } else if (getIntent().hasExtra("channel")) {
            channelModel = (ChannelModel) getIntent().getSerializableExtra("channel");
        }
    }

    /**
     * The callbacks are kept in fields because removeListener needs the same instances to
     * unregister them.
     */
    public void addLoginListener() {
        mOnQQLoginListener = new QqLoginCallback(this);
        QQLoginHandler.getInstance().addOnQQLoginListener(mOnQQLoginListener);
        mOnWXLoginListener = new WxLoginCallback(this);
        WXLoginHandler.getInstance().addOnWXLoginListener(mOnWXLoginListener);
    }

    public void removeListener() {
        WXLoginHandler.getInstance().removeOnWXLoginListener(mOnWXLoginListener);
        QQLoginHandler.getInstance().removeOnQQLoginListener(mOnQQLoginListener);
        QQLoginHandler.getInstance().clearListener();
    }


    /**
     * The loading layer shown here is closed by QqLoginCallback in onLoginSuccess or
     * onLoginFinished.
     */
    public void startQQLogin() {
        UiUtils.showSysProgressLayer(this, getString(R.string.login_activity_loading));
        QQLoginHandler.getInstance().startQQLogin(this);
    }

    public void startWXLogin() {
        UiUtils.showSysProgressLayer(this, getString(R.string.login_activity_loading));
        WXLoginHandler.getInstance().startWxLogin();
    }

    /**
     * Builds three parallel lists for HttpHelper: class and method names, then the account's
     * openid, access token and account type, then a fixed string. BindOpenidResponseHandler
     * receives the reply together with the same account.
     */
    public void bindLoginOpenid(final BaseAccount account) {

        List<List<String>> paramsClass = new ArrayList<>();
        paramsClass.add(new ArrayList<String>(Arrays.asList("Bind", "DoBindAccount")));

        List<List<String>> paramsType = new ArrayList<>();
        paramsType.add(new ArrayList<String>(Arrays.asList(account.getOpenid(), account.getAccessToken(),
                account.getAccountType())));

        List<List<String>> paramsValue = new ArrayList<>();
        paramsValue.add(new ArrayList<String>(Arrays.asList(
                "tiyue"
        )));

        RequestParams params = HttpHelper.buildRequestParams(paramsClass, paramsType, paramsValue);
        MyHttpHandler.getInstance().get(UrlConstants.BASE_URL, params, new BindOpenidResponseHandler(this, account), this, "");
    }

    /**
     * Same request shape as bindLoginOpenid, but it calls UndoBindAccount with only the member's
     * openid.
     */
    public void unBindLoginOpenid(final GameMemberModel accountModel) {

        List<List<String>> paramsClass = new ArrayList<>();
        paramsClass.add(new ArrayList<String>(Arrays.asList("Bind", "UndoBindAccount")));

        List<List<String>> paramsType = new ArrayList<>();
        paramsType.add(new ArrayList<String>(Arrays.asList(accountModel.openid)));

        List<List<String>> paramsValue = new ArrayList<>();
        paramsValue.add(new ArrayList<String>(Arrays.asList(
                "tiyue"
        )));

        RequestParams params = HttpHelper.buildRequestParams(paramsClass, paramsType, paramsValue);
        MyHttpHandler.getInstance().get(UrlConstants.BASE_URL, params, new UnbindOpenidResponseHandler(this, accountModel), this, "");
    }

    /**
     * Started for a result so that SELECT_ROLE brings the outcome back to onActivityResult.
     */
    public void startRoleActivity(BaseAccount account) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("channel", channelModel);
        bundle.putSerializable("account", account);
        ToolUtil.startActivity(this, SelectRoleActivity.class, bundle, SELECT_ROLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == SELECT_ROLE) {
                finish();
            }
        } else if (resultCode == RESULT_CANCELED) {
            if (requestCode == SELECT_ROLE) {
                // Only when this screen was opened with BindFailed set does a cancelled role pick
                // restart the login for selectOpenid's account type.
                if (getIntent() != null && getIntent().getBooleanExtra("BindFailed", false)) {
                    // account type 1 is QQ, anything else is WeChat
                    if (AccountHandler.getInstance().getAccountType(selectOpenid) == 1) {
                        startQQLogin();
                    } else {
                        startWXLogin();
                    }
                }
            }
        }

        // Results for these two request codes are passed to the Tencent SDK with the QQ login
        // handler's listener, so a QQ login started from this activity can report back.
        if (requestCode == 11101) {
            Tencent.onActivityResultData(requestCode, resultCode, data, QQLoginHandler.getInstance().getListener());
        } else if (requestCode == 10102) {
            Tencent.onActivityResultData(requestCode, resultCode, data, QQLoginHandler.getInstance().getListener());

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
