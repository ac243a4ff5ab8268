/*
 * Lets the user choose an area or platform, a server and a role for one game channel, and then
 * bind that role to the signed-in account. initData reads the channel and account extras and calls
 * requestAreaData, which fetches a server-list script. parseAreaData turns that script into
 * platforms with their servers for mobile channels, or into areas for PC channels. On mobile,
 * setDefaultArea preselects a matching platform and queries roles straight away. onClick drives
 * the list dialogs for each row and, on confirm, builds per-game parameters for bindArea. The
 * shared mRoleModel holds the ids and keys that the role query and the bind request read, and the
 * position fields remember which dialog entry is selected.
 */
package com.tencent.sportsgames.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tencent.sportsgames.R;
import com.tencent.sportsgames.base.activity.BaseActivity;
import com.tencent.sportsgames.constant.UrlConstants;
import com.tencent.sportsgames.helper.game.ChannelRoleManager;
import com.tencent.sportsgames.helper.game.RoleHelper;
import com.tencent.sportsgames.helper.http.HttpHelper;
import com.tencent.sportsgames.helper.mta.ReportHelper;
import com.tencent.sportsgames.model.UrlParseResult;
import com.tencent.sportsgames.model.discovery.ChannelModel;
import com.tencent.sportsgames.model.game.AreaModel;
import com.tencent.sportsgames.model.game.ChannelRoleModel;
import com.tencent.sportsgames.model.game.GameInfo;
import com.tencent.sportsgames.model.game.PlatModel;
import com.tencent.sportsgames.model.game.QueryRoleResult;
import com.tencent.sportsgames.model.game.RoleDetailModel;
import com.tencent.sportsgames.model.game.RoleModel;
import com.tencent.sportsgames.model.game.ServerModel;
import com.tencent.sportsgames.module.account.AccountHandler;
import com.tencent.sportsgames.module.account.BaseAccount;
import com.tencent.sportsgames.module.account.GameAccountHandler;
import com.tencent.sportsgames.network.MyHttpHandler;
import com.tencent.sportsgames.network.RequestParams;
import com.tencent.sportsgames.util.ClickEffectUitl;
import com.tencent.sportsgames.util.GameReflectionUtil;
import com.tencent.sportsgames.util.NetworkUtils;
import com.tencent.sportsgames.util.SpannableStringUtil;
import com.tencent.sportsgames.util.StringUtil;
import com.tencent.sportsgames.util.UiUtils;
import com.tencent.sportsgames.widget.popwindow.SuccessPopWindow;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The activity is the click listener for the area, server and role rows and the confirm button,
 * and onClick tells them apart by view id.
 */
public class SelectRoleActivity extends BaseActivity implements View.OnClickListener {

    private View mSelectAreaView;
    private View mSelectSvrView;
    private View mSelectRoleView;
    private View mSelDivider;

    private TextView mSelectAreaTv;
    TextView mSelectAreaName;
    TextView mSelectServerName;
    TextView mSelectRoleName;
    TextView mConfirmBtn;
    private ProgressBar mAreaBar;
    private ProgressBar mServerBar;
    private ProgressBar mRoleBar;

    ChannelModel channel;
    RoleModel mRoleModel;
    private BaseAccount account;
    private GameInfo mGameInfo;

    /**
     * Modes for showLoadingBar: LOADING_AREA shows the area and server spinners, LOADING_ROLE
     * shows only the role spinner, and LOADING_NONE hides all three.
     */
    private final int LOADING_NONE = 0;
    private final int LOADING_AREA = 1;
    private final int LOADING_ROLE = 2;

    /**
     * Mobile platforms: one entry per kept channel×system pair, each carrying only the servers
     * whose channel and system ids match it.
     */
    List<PlatModel> mPlatModelList = new ArrayList<>();
    ServerModel mServerModel;
    /**
     * Flat list of every mobile server parsed from STD_DATA, later split among the mobile
     * platforms by id.
     */
    private List<ServerModel> mMServerModelList = new ArrayList<>();


    /**
     * PC areas, built by AreaModel.parse at the current area level.
     */
    List<AreaModel> mAreaModelList = new ArrayList<>();
    /**
     * Roles from the latest query; requestRoleData clears it before each request so onRoleResponse
     * can append a fresh set.
     */
    List<RoleDetailModel> mRoleDetailModelList = new ArrayList<>();

    private boolean isMobile;

    /**
     * Game code put into the area-list file name and the role query; initData replaces this
     * default with the value for the channel.
     */
    private String mBizCode = "fifa";
    private String mCurrentOpenid = "";

    /**
     * Selected indexes into the lists shown by the dialogs; -1 means nothing is selected yet and
     * is passed as the preselection.
     */
    int mCurrentAreaPos = -1;
    int mCurrentServerPos = -1;
    int mCurrentRolePos = -1;
    /**
     * Closed in onDestroy when it is set.
     */
    SuccessPopWindow popWindow;
    /**
     * Once true, further taps on the confirm button are ignored.
     */
    boolean isSucess;

    /**
     * While true, requestRoleData returns at once and sends no query.
     */
    boolean mIsRoleRequesting = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_role;
    }

    @Override
    protected void initUI() {
        loadNavBar(R.id.navigation_bar);
        mSelectAreaTv = (TextView) findViewById(R.id.select_area);
        mSelectAreaName = (TextView) findViewById(R.id.select_area_rolename);
        mSelectServerName = (TextView) findViewById(R.id.select_server_rolename);
        mSelectRoleName = (TextView) findViewById(R.id.select_rolename);

        mConfirmBtn = (TextView) findViewById(R.id.btn_submit);
        mAreaBar = (ProgressBar) findViewById(R.id.bar1);
        mServerBar = (ProgressBar) findViewById(R.id.bar2);
        mRoleBar = (ProgressBar) findViewById(R.id.bar3);
        mSelDivider = findViewById(R.id.item_divider_line);
        mSelectAreaView = findViewById(R.id.select_area_layout);
        mSelectSvrView = findViewById(R.id.select_server_layout);
        mSelectRoleView = findViewById(R.id.select_role_layout);
    }

    @Override
    protected void initListener() {
        mSelectAreaView.setOnClickListener(this);
        mSelectSvrView.setOnClickListener(this);
        mSelectRoleView.setOnClickListener(this);
        mConfirmBtn.setOnClickListener(this);
    }

    /**
     * Both extras are required; if either one is missing, a debug toast is shown and the activity
     * finishes before any request goes out.
     */
    @Override
    protected void initData() {
        channel = (ChannelModel) getIntent().getSerializableExtra("channel");
        account = (BaseAccount) getIntent().getSerializableExtra("account");
        if (channel == null) {
            UiUtils.makeDebugToast(this, "参数错误");
            finish();
            return;
        }

        if (account == null) {
            UiUtils.makeDebugToast(this, "参数错误");
            finish();
            return;
        }

        // mBizCode must be set before requestAreaData, because the file name of the server list is
        // built from it.
        mBizCode = GameReflectionUtil.getAmsGameID(channel.id);
        // Channel type 1 selects the mobile parsing and query path, and any other type selects PC.
        isMobile = (channel.type == 1) ? true : false;
        mRoleModel = new RoleModel(channel);
        mNavBar.setText(channel.name);

        // The role row only becomes usable after this area data has been parsed.
        requestAreaData();
    }

    /**
     * Builds the URL from the game code, so code "fifa" gives SERVER_LIST +
     * "fifa_server_select_utf8.js". The response is script text rather than plain JSON, so the
     * parsers pull arrays out of it with regexes.
     */
    private void requestAreaData() {
        String url = UrlConstants.SERVER_LIST + mBizCode + "_server_select_utf8.js";
        RequestParams params = new RequestParams();
        // The handler is built with this activity, and it is that handler, not this method, that
        // receives the response.
        MyHttpHandler.getInstance().get(url, params, new RoleListResponseHandler(this));
    }

    /**
     * Picks the parser by channel type, because mobile and PC server lists use different array
     * layouts inside the same kind of script.
     */
    void parseAreaData(String data) {
        if (isMobile)
            parseMobileAreaData(data);
        else
            parsePCAreaData(data);
    }


    /**
     * Pulls out three arrays: servers (STD_DATA), systems (STD_SYSTEM_DATA) and channels
     * (STD_CHANNEL_DATA). It builds a platform for every channel×system pair that fits the account
     * type, for example 2 channels × 3 systems gives 6 candidates, and attaches matching servers
     * to each one. Any exception, such as malformed JSON, is caught by the outer try, so the lists
     * may stay partly filled and setDefaultArea is not reached.
     */
    private void parseMobileAreaData(String data) {
        try {
            JSONArray areaArr = null;
            Matcher matcher;
            Pattern pattern;

            // The lazy pattern stops at the first ';', so the captured array must contain no ';' of
            // its own, or it is truncated and stays null.
            pattern = Pattern.compile("STD_DATA=(.*?);");
            // For example, text "STD_DATA=[{...}];" gives group 1 "[{...}]", which fastjson then
            // parses as an array.
            matcher = pattern.matcher(data);
            if (matcher.find()) {
                areaArr = JSON.parseArray(matcher.group(1));
            }

            JSONArray systemArr = null;
            // The system and channel arrays are optional; when either one is missing, the code
            // further down takes the channel-only branch or builds no platforms at all.
            pattern = Pattern.compile("STD_SYSTEM_DATA=(.*?);");
            matcher = pattern.matcher(data);
            if (matcher.find()) {
                systemArr = JSON.parseArray(matcher.group(1));
            }

            JSONArray channelArr = null;
            pattern = Pattern.compile("STD_CHANNEL_DATA=(.*?);");
            matcher = pattern.matcher(data);
            if (matcher.find()) {
                channelArr = JSON.parseArray(matcher.group(1));
            }

            // Rebuilt from scratch on every parse, so a repeated area request does not duplicate
            // servers.
            mMServerModelList.clear();
            if (areaArr != null && areaArr.size() > 0) {
                int nSize = areaArr.size();
                for (int i = 0; i < nSize; i++) {
                    ServerModel serverModel = new ServerModel();

                    // getIntValue throws on a value that cannot be read as a number, so each
                    // numeric field falls back: serverId and channelId to 0, systemId to -1.
                    try {
                        serverModel.serverId = areaArr.getJSONObject(i).getIntValue("v");
                    } catch (Exception e) {
                        serverModel.serverId = 0;
                    }
                    serverModel.serverName = areaArr.getJSONObject(i).getString("t");
                    serverModel.systemKey = areaArr.getJSONObject(i).getString("sk");
                    serverModel.channelKey = areaArr.getJSONObject(i).getString("ck");

                    try {
                        serverModel.channelId = areaArr.getJSONObject(i).getIntValue("c");
                    } catch (Exception e) {
                        serverModel.channelId = 0;
                    }
                    try {
                        serverModel.systemId = areaArr.getJSONObject(i).getIntValue("s");
                    } catch (Exception e) {
                        serverModel.systemId = -1;
                    }

                    mMServerModelList.add(serverModel);
                }
            }

            // With no servers, the platform alone picks the role (level 1), so the area row and
            // its divider are hidden. Otherwise the user first picks a platform and then one of
            // its servers (level 2).
            if (mMServerModelList.size() <= 0) {
                mRoleModel.areaLevel = 1;
                mSelectAreaView.setVisibility(View.GONE);
                mSelDivider.setVisibility(View.GONE);
            } else {
                mRoleModel.areaLevel = 2;
            }

            mPlatModelList.clear();

            // Full path: both channels and systems are present, so every channel is paired with
            // every system.
            if (channelArr != null && channelArr.size() > 0 && systemArr != null && systemArr.size() > 0) {
                int nSize = channelArr.size();
                for (int i = 0; i < nSize; i++) {
                    int nSize2 = systemArr.size();
                    for (int j = 0; j < nSize2; j++) {
                        // A fresh model for each pair, so a channel's fields are copied into one
                        // platform per system.
                        PlatModel platModel = new PlatModel();
                        try {
                            platModel.channelId = channelArr.getJSONObject(i).getIntValue("v");
                        } catch (Exception e) {
                            platModel.channelId = 0;
                        }
                        platModel.channelName = channelArr.getJSONObject(i).getString("t");
                        platModel.channelSKey = channelArr.getJSONObject(i).getString("sk");
                        platModel.channelKey = channelArr.getJSONObject(i).getString("k");
                        try {
                            platModel.systemId = systemArr.getJSONObject(j).getIntValue("v");
                        } catch (Exception e) {
                            platModel.systemId = -1;
                        }
                        platModel.systemName = systemArr.getJSONObject(j).getString("t");
                        platModel.systemKey = systemArr.getJSONObject(j).getString("k");

                        // Display name: with channel "A" and system "B" it is "A-B"; if only one
                        // of the two is non-empty, it is that name on its own.
                        if (!TextUtils.isEmpty(platModel.channelName) && !TextUtils.isEmpty(platModel.systemName)) {
                            platModel.name = platModel.channelName + "-" + platModel.systemName;
                        } else if (!TextUtils.isEmpty(platModel.channelName)) {
                            platModel.name = platModel.channelName;
                        } else if (!TextUtils.isEmpty(platModel.systemName)) {
                            platModel.name = platModel.systemName;
                        }

                        // The system key falls back to the channel's sk value when the system
                        // entry has no k.
                        if (!TextUtils.isEmpty(platModel.systemKey))
                            platModel.system = platModel.systemKey;
                        else
                            platModel.system = platModel.channelSKey;

                        platModel.channel = platModel.channelKey;

                        // A platform is kept only if its channel key, lowercased, is "qq" for a
                        // "qc" account or "weixin" for any other account, and its channelId is
                        // above 0 and it has a system key.
                        if (!TextUtils.isEmpty(platModel.channel) && platModel.channelId > 0
                                && !TextUtils.isEmpty(platModel.system)
                                && platModel.channel.toLowerCase().equals(
                                account.getAccountType().equals("qc") ? "qq" : "weixin")) {
                            int mSize = mMServerModelList.size();
                            for (int ii = 0; ii < mSize; ii++) {
                                // A server belongs to this platform when both systemId and
                                // channelId are equal; a system parsed as -1 therefore matches
                                // servers whose s field also failed to parse.
                                if (platModel.systemId == mMServerModelList.get(ii).systemId && platModel.channelId == mMServerModelList.get(ii).channelId) {
                                    if (null == platModel.serverModelList) {
                                        platModel.serverModelList = new ArrayList<>();
                                    }
                                    platModel.serverModelList.add(mMServerModelList.get(ii));
                                }
                            }
                            mPlatModelList.add(platModel);
                        }
                    }
                }
            } else if (channelArr != null && channelArr.size() > 0) {
                int nSize = channelArr.size();
                for (int i = 0; i < nSize; i++) {
                    PlatModel platModel = new PlatModel();
                    try {
                        platModel.channelId = channelArr.getJSONObject(i).getIntValue("v");
                    } catch (Exception e) {
                        platModel.channelId = 0;
                    }
                    platModel.channelName = channelArr.getJSONObject(i).getString("t");
                    platModel.channelSKey = channelArr.getJSONObject(i).getString("sk");
                    platModel.channelKey = channelArr.getJSONObject(i).getString("k");
                    // systemId is not assigned here, so servers match on whatever systemId a new
                    // PlatModel starts with.
                    platModel.name = platModel.channelName;
                    platModel.system = platModel.channelSKey;
                    platModel.channel = platModel.channelKey;

                    // Same account-type filter as the full path, but without the system-key
                    // requirement.
                    if (!TextUtils.isEmpty(platModel.channel) && platModel.channelId > 0
                            && platModel.channel.toLowerCase().equals(
                            account.getAccountType().equals("qc") ? "qq" : "weixin")) {
                        int mSize = mMServerModelList.size();
                        for (int ii = 0; ii < mSize; ii++) {
                            if (platModel.systemId == mMServerModelList.get(ii).systemId && platModel.channelId == mMServerModelList.get(ii).channelId) {
                                if (null == platModel.serverModelList) {
                                    platModel.serverModelList = new ArrayList<>();
                                }
                                platModel.serverModelList.add(mMServerModelList.get(ii));
                            }
                        }
                        mPlatModelList.add(platModel);
                    }
                }
            }
            // Runs only after mPlatModelList is complete, because the default is searched for in
            // that list.
            setDefaultArea();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * PC data holds only STD_DATA. If that array is missing, the method returns before clearing
     * mAreaModelList, so any earlier areas stay in place.
     */
    private void parsePCAreaData(String data) {
        try {
            JSONArray result = null;
            Matcher matcher;
            Pattern pattern;
            pattern = Pattern.compile("STD_DATA=(.*?);");
            matcher = pattern.matcher(data);
            if (matcher.find()) {
                result = JSON.parseArray(matcher.group(1));
            }
            if (result == null)
                return;
            int nSize = result.size();
            // Only the first element is checked: if it has opt_data_array, the areas are treated
            // as nested with servers (level 2); otherwise each area is used directly as a server
            // (level 1) and the area row is hidden.
            if (nSize > 0 && result.getJSONObject(0).containsKey("opt_data_array")) {
                mRoleModel.areaLevel = 2;
            } else {
                mRoleModel.areaLevel = 1;
                mSelectAreaView.setVisibility(View.GONE);
                mSelDivider.setVisibility(View.GONE);
            }

            // The area level must already be set here, because AreaModel.parse reads it for every
            // element.
            mAreaModelList.clear();
            for (int i = 0; i < result.size(); i++) {
                JSONObject areaObj = result.getJSONObject(i);
                AreaModel mAreaModel = new AreaModel();
                // Unlike the mobile path, this path does not call setDefaultArea, so on PC the
                // user must pick a server before any role query is sent.
                mAreaModel.parse(areaObj, mRoleModel.areaLevel);
                mAreaModelList.add(mAreaModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls toLowerCase on mRoleModel.channelKey, so it expects setDefaultArea or a dialog choice
     * to have set that key first.
     */
    void requestRoleData() {
        requestRoleData(false,
                mRoleModel.channelKey.toLowerCase());
    }

    /**
     * Sends a role query only when enough has been chosen: on PC a serverId above 0; on mobile a
     * channelId above 0 at level 1, or a serverId above 0 at level 2. When that is not met, it
     * returns without any feedback.
     */
    void requestRoleData(boolean isFromSelectBtn, String cha) {
        if (mIsRoleRequesting) {
            return;
        }

        if ((!isMobile && mRoleModel.serverId <= 0) ||
                (isMobile && ((
                        mRoleModel.areaLevel == 1 && mRoleModel.channelId <= 0) ||
                        (mRoleModel.areaLevel == 2 && mRoleModel.serverId <= 0)))) {
            return;
        }

        // With no network, showHideLayout handles the role row and no request is made.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showHideLayout(LOADING_ROLE);
            return;
        }
        showLoadingBar(LOADING_ROLE);
        // Cleared before sending, so the roles from a previous server are gone even if this query
        // fails.
        mRoleDetailModelList.clear();
        RequestParams params = new RequestParams();

        // Mobile queries identify the account through the AMS fields that match its type; the
        // target app id comes from GameReflectionUtil with 2 for WeChat and 1 for QQ.
        if (isMobile) {
            params.put("game", mBizCode);
            // partition is sent only when a server is chosen, so a level-1 mobile query goes out
            // without it.
            if (mRoleModel.serverId > 0)
                params.put("partition", mRoleModel.serverId);
            // area holds the account side here, 2 for "qc" and 1 otherwise, while on PC it holds
            // the chosen serverId.
            params.put("area", account.getAccountType().equals("qc") ? 2 : 1);
            params.put("platid", mRoleModel.systemId);
            if (account.getAccountType().equals("wx")) {
                params.put("sAMSAcctype", "wx");
                params.put("sAMSAccessToken", account.getAccessToken());
                params.put("sAMSAppOpenId", account.getOpenid());
                params.put("sAMSTargetAppId", GameReflectionUtil.getGameAppID(channel.id, 2));
                params.put("openid", account.getOpenid());    //weixin openid
            } else {
                params.put("appid", "YOUR_QQ_APP_ID");
                params.put("sAMSAcctype", "qq");
                params.put("sAMSAccessToken", account.getAccessToken());
                params.put("sAMSAppOpenId", account.getOpenid());
                params.put("sAMSTargetAppId", GameReflectionUtil.getGameAppID(channel.id, 1));
                params.put("sAMSSourceAppId", "YOUR_QQ_APP_ID");
                params.put("openid", "<sAMSGameOpenId>");
            }
        } else {
            params.put("game", mBizCode);
            params.put("area", mRoleModel.serverId);
            params.put("sAMSAcctype", "qq");
            params.put("sAMSAccessToken", account.getAccessToken());
            params.put("sAMSAppOpenId", account.getOpenid());
            params.put("sAMSTargetAppId", "123456");
            params.put("sAMSSourceAppId", "YOUR_QQ_APP_ID");
            params.put("uin", "<sAMSGameOpenId>");
            params.put("openid", account.getOpenid());
        }

        // Added on both paths, after the branch-specific fields.
        params.put("acctype", account.getAccountType());
        params.put("access_token", account.getAccessToken());

        // isFromSelectBtn travels with the handler, so the response can tell a tap on the role row
        // apart from the automatic query.
        MyHttpHandler.getInstance().get(com.tencent.sportsgames.constant.UrlConstants.QUERY_ROLE, params, new RoleListRequestHandler(this, isFromSelectBtn));
    }

    /**
     * Handles the role-query JSON. A non-zero retCode ends with a toast, and for some codes the
     * stored account is cleared. On success, the role list is read from the data field and the
     * first role is selected. Any exception, including a decoding error, is caught and printed,
     * which leaves the UI as it was.
     */
    void onRoleResponse(String response) {
        try {
            JSONObject jsonobject = JSON.parseObject(response);
            int retcode = jsonobject.getIntValue("retCode");
            // -9111 clears the stored game account and, after 2000 ms, runs
            // BindFailedResultRunnable on this activity.
            if (-9111 == retcode) {
                UiUtils.makeToast(this, "系统开小差了，请稍后重试哦");
                GameAccountHandler.getInstance().dbClearAccount(account.getOpenid());
                new Handler().postDelayed(new BindFailedResultRunnable(this), 2000);
                return;
            } else if (-1001 == retcode) { // 如果是登陆过期==>清空db同时重新登陆
                GameAccountHandler.getInstance().dbClearAccount(account.getOpenid());
                if (jsonobject.containsKey("msg") && jsonobject.getString("msg").contains("登录")) {
                    String str = jsonobject.getString("msg");
                    UiUtils.makeToast(this, str);
                    new Handler().postDelayed(new BindFailedExitRunnable(this), 2000);
                    return;
                }
            }
            // The toast uses the server's msg when it is non-empty, otherwise the network_retry
            // string; the confirm button is disabled so a failed query cannot be bound.
            if (retcode != 0) {
                String str = getString(R.string.network_retry);
                if (jsonobject.containsKey("msg") && !TextUtils.isEmpty(jsonobject.getString("msg"))) {
                    str = jsonobject.getString("msg");
                }
                UiUtils.makeToast(this, str);
                mConfirmBtn.setEnabled(false);
                return;
            }

            // The same text is parsed a second time, now into QueryRoleResult, to read data and
            // the four check fields.
            QueryRoleResult result = JSON.parseObject(response, QueryRoleResult.class);

            if (result == null)
                return;

            // The raw data string is kept on the model as ext_param before it is parsed.
            mRoleModel.ext_param = result.data;
            // The data string is parsed like a URL query, and a null result stops processing
            // without changing the role row.
            UrlParseResult parseResult = StringUtil.parseUrlStr2(result.data);
            if (parseResult == null) {
                return;
            }

            // Roles are separated by '|' and the first segment is skipped. For example, "h|r1
            // n1|r2" gives role r1 named n1, and role r2, which has no name, gets the unknown-role
            // placeholder.
            if (parseResult.params.containsKey("_webplat_msg")) {
                String[] roles = parseResult.params.get("_webplat_msg").split("\\|");

                for (int i = 1; i < roles.length; i++) {
                    RoleDetailModel model = new RoleDetailModel();
                    // Inside a role, the id and the name are separated by a space. A segment made
                    // only of spaces splits to an empty array, which returns from the whole method
                    // before the role row is updated.
                    String[] roleParams = roles[i].split(" ");

                    if (roleParams.length <= 0) {
                        return;
                    }

                    // The decoded id is used for display and binding, while the raw form is kept
                    // in unDecodeRoleId.
                    model.id = URLDecoder.decode(roleParams[0], "utf-8");
                    model.unDecodeRoleId = roleParams[0];

                    if (roleParams.length >= 2) {
                        model.name = URLDecoder.decode(roleParams[1], "utf-8");
                        model.unDecodeRoleName = roleParams[1];
                    } else {
                        if ("weixin".equals(mRoleModel.channelKey.toLowerCase())) {
                            AccountHandler.getInstance().getwxNickName();
                        }
                        model.name = "未知角色";
                        model.unDecodeRoleName = "未知角色";
                    }
                    // The four check values come from the response, not from the role entry, so
                    // every role in one response gets the same decoded values, or "" when a value
                    // is empty.
                    if (!TextUtils.isEmpty(result.checkparam))
                        model.checkparam = URLDecoder.decode(result.checkparam, "utf-8");
                    else
                        model.checkparam = "";
                    if (!TextUtils.isEmpty(result.md5str))
                        model.md5str = URLDecoder.decode(result.md5str, "utf-8");
                    else
                        model.md5str = "";
                    if (!TextUtils.isEmpty(result.infostr))
                        model.infostr = URLDecoder.decode(result.infostr, "utf-8");
                    else
                        model.infostr = "";
                    if (!TextUtils.isEmpty(result.checkstr))
                        model.checkstr = URLDecoder.decode(result.checkstr, "utf-8");
                    else
                        model.checkstr = "";

                    // For the fifaworld channel, a non-empty uid parameter replaces the decoded
                    // role id, while unDecodeRoleId keeps the raw segment.
                    if(channel.id.equals("fifaworld") && parseResult.params.containsKey("uid")){
                        String uid = parseResult.params.get("uid");
                        if(uid != null && !uid.equals("")){
                            model.id = uid;
                        }
                    }

                    mRoleDetailModelList.add(model);
                }
            }

            // With no roles, the role row shows a red notice across its whole text, hasRole
            // becomes false and confirm is disabled.
            if (mRoleDetailModelList.size() <= 0 || mRoleDetailModelList.get(0) == null) {
                hasRole = false;
                SpannableStringBuilder spannable = new SpannableStringBuilder("该大区暂无角色");
                mSelectRoleName.setText(SpannableStringUtil.getColorSpan(spannable, getResources().getColor(R.color.red), 0, spannable.length()));

                UiUtils.makeToast(this, R.string.have_no_game_info);
                mConfirmBtn.setEnabled(false);
                return;
            } else {
                // The first role is selected by default, so the confirm button can be used without
                // opening the role dialog.
                setGameRoleInfo(mRoleModel, mRoleDetailModelList.get(0));
                mSelectRoleName.setText(mRoleModel.roleName);
                mCurrentRolePos = 0;
                mConfirmBtn.setEnabled(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each row first makes sure its source data exists; if the list is empty, it starts
     * requestAreaData again instead of opening the dialog. Dialogs open with the current position
     * preselected, and the listeners receive this activity.
     */
    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.select_area_layout:
                if (isMobile) {
                    // Mobile area row lists platform names; PC area row lists area names; each
                    // uses its own listener type.
                    if (mPlatModelList.size() == 0) {
                        requestAreaData();
                        return;
                    }
                    String[] items = new String[mPlatModelList.size()];
                    for (int i = 0; i < mPlatModelList.size(); i++) {
                        items[i] = mPlatModelList.get(i).name;
                    }
                    UiUtils.showListDialog(SelectRoleActivity.this, items, mCurrentAreaPos, new AreaRadioSelectListener(this));
                } else {
                    if (mAreaModelList.size() == 0) {
                        requestAreaData();
                        return;
                    }
                    String[] items = new String[mAreaModelList.size()];
                    for (int i = 0; i < mAreaModelList.size(); i++) {
                        items[i] = mAreaModelList.get(i).areaName;
                    }
                    UiUtils.showListDialog(SelectRoleActivity.this, items, mCurrentAreaPos, new AreaRadioListener(this));
                }

                break;
            // On mobile at level 2, this row lists the servers of the chosen platform; at level 1
            // it lists the platforms themselves, which stand in for servers.
            case R.id.select_server_layout:
                if (isMobile) {
                    if (mPlatModelList.size() == 0) {
                        requestAreaData();
                        return;
                    }
                    String[] items;
                    if (mRoleModel.areaLevel == 2) {
                        // A platform has to be chosen first; an index outside the list shows a
                        // hint toast and disables confirm.
                        if (mCurrentAreaPos < 0 || mCurrentAreaPos >= mPlatModelList.size()) {
                            UiUtils.makeToast(this, R.string.item_select_platform);
                            mConfirmBtn.setEnabled(false);
                            return;
                        }

                        List<ServerModel> serverModelList = mPlatModelList.get(mCurrentAreaPos).serverModelList;
                        // A platform that matched no servers has a null list, and the tap is
                        // ignored.
                        if (serverModelList == null) {
                            return;
                        }
                        int nSize = serverModelList.size();
                        items = new String[nSize];
                        for (int i = 0; i < nSize; i++) {
                            items[i] = serverModelList.get(i).serverName;
                        }

                        UiUtils.showListDialog(this, items, mCurrentServerPos, new ServerInAreaRadioListener(this));
                    } else {
                        items = new String[mPlatModelList.size()];
                        for (int i = 0; i < mPlatModelList.size(); i++) {
                            items[i] = mPlatModelList.get(i).name;
                        }
                        UiUtils.showListDialog(this, items, mCurrentAreaPos, new PlatRadioListener(this));
                    }
                } else {
                    if (mAreaModelList.size() == 0) {
                        requestAreaData();
                        return;
                    }
                    String[] items;
                    // PC at level 2 lists the servers of the chosen area; at level 1 each area is
                    // shown by the name of its first server.
                    if (mRoleModel.areaLevel == 2) {
                        if (mCurrentAreaPos < 0 || mCurrentAreaPos >= mAreaModelList.size()) {
                            UiUtils.makeToast(this, R.string.item_select_area);
                            mConfirmBtn.setEnabled(false);
                            return;
                        }

                        List<ServerModel> serverModelList = mAreaModelList.get(mCurrentAreaPos).getServerModelList();
                        int nSize = serverModelList.size();
                        items = new String[nSize];
                        for (int i = 0; i < nSize; i++) {
                            items[i] = serverModelList.get(i).serverName;
                        }
                    } else {
                        items = new String[mAreaModelList.size()];
                        for (int i = 0; i < mAreaModelList.size(); i++) {
                            // Reads index 0, so at level 1 every area must carry at least one
                            // server.
                            items[i] = mAreaModelList.get(i).getServerModelList().get(0).serverName;
                        }
                    }
                    UiUtils.showListDialog(this, items, mCurrentServerPos,new ServerRadioListener(this));
                }
                break;
            // Opens the role dialog only after a server or platform is set. If no roles are loaded
            // yet, it queries them with isFromSelectBtn true; PC passes "qq", and mobile passes
            // the lowercased channel key.
            case R.id.select_role_layout:
                // After a query has returned no role, taps on this row do nothing.
                if (!hasRole) {
                    //TODO: 显示没有角色
                    return;
                }

                if (!isMobile && mRoleModel.serverId <= 0) {
                    UiUtils.makeToast(this, R.string.item_select_server);
                    return;
                }
                if (isMobile) {
                    if (
                            (mRoleModel.areaLevel == 1 && mRoleModel.channelId <= 0) ||
                                    (mRoleModel.areaLevel == 2 && mRoleModel.serverId <= 0)) {
                        UiUtils.makeToast(this, R.string.item_select_server);
                        return;
                    }
                }
                if (mRoleDetailModelList.size() <= 0) {
                    if (isMobile) {
                        requestRoleData(true,
                                mRoleModel.channelKey.toLowerCase());
                    } else {
                        requestRoleData(true,"qq");
                    }
                } else {
                    showRoleListDialog();
                }
                break;
            // Guarded twice: by isSucess, and by a 1000 ms click debounce. The click is reported,
            // and binding only happens when RoleHelper.isIntegrated accepts the model.
            case R.id.btn_submit:
                if (isSucess) {
                    return;
                }
                if (!ClickEffectUitl.getInstance().isEffectiveClick(1000L)) {
                    return;
                }
                HashMap<String, String> data = new HashMap<>();
                data.put("click_bindRole", channel.id);
                ReportHelper.reportToServer("绑定角色相关",data);
                ArrayList<String> params = new ArrayList<>();
                if(RoleHelper.isIntegrated(mRoleModel)) {
                    // Each game expects its own ordered list of bind arguments; for example, fifa
                    // with serverId 12 and roleId "r1" gives ["12", "r1"]. Any channel id not
                    // listed here binds with no extra arguments.
                    switch (channel.id) {
                        case "fifaworld":
                            params.add(mRoleModel.channelId + "");
                            params.add(mRoleModel.systemId + "");
                            params.add(mRoleModel.serverId  + "");
                            params.add(mRoleModel.roleId  + "");
                            break;
                        case "fifaol4":
                            params.add(mRoleModel.serverId + "");
                            break;
                        case "zqnba":
                            params.add(mRoleModel.channelId + "");
                            params.add(mRoleModel.systemId + "");
                            params.add(mRoleModel.serverId + "");
                            break;
                        case "nfsol":
                            params.add(mRoleModel.serverId + "");
                            params.add(mRoleModel.roleId + "");
                            try {
                                // The server name is URL-encoded; String.valueOf turns a null name
                                // into "null" before encoding.
                                params.add(URLEncoder.encode(String.valueOf(mRoleModel.serverName), "utf-8"));
                            } catch (UnsupportedEncodingException e) {
                                params.add("");
                            }
                            break;
                        case "fifa":
                            params.add(mRoleModel.serverId + "");
                            params.add(mRoleModel.roleId + "");
                            break;
                        case "nba2k":
                            params.add(mRoleModel.serverId + "");
                            params.add(mRoleModel.roleId + "");
                            break;
                        case "nba2kx":
                            params.add(mRoleModel.serverId + "");
                            params.add(mRoleModel.roleId + "");
                            break;
                    }
                    // Runs only inside the isIntegrated check, so an incomplete model sends no
                    // bind request.
                    bindArea(params);
                }

                break;
        }
    }

    /**
     * Lists the names of the loaded roles, in response order, with the current role preselected.
     */
    void showRoleListDialog() {
        String[] items = new String[mRoleDetailModelList.size()];
        for (int i = 0; i < mRoleDetailModelList.size(); i++) {
            items[i] = mRoleDetailModelList.get(i).name;
        }
        UiUtils.showListDialog(SelectRoleActivity.this, items, mCurrentRolePos, new RoleRadioSelectListener(this));
    }

    /**
     * Copies the chosen role's id, names and check values onto the shared RoleModel; a null role
     * leaves the model unchanged.
     */
    public void setGameRoleInfo(RoleModel roleModel, RoleDetailModel roleDetailModel) {
        if (roleDetailModel == null) {
            return;
        }
        roleModel.checkparam = roleDetailModel.checkparam;
        roleModel.md5str = roleDetailModel.md5str;
        roleModel.infostr = roleDetailModel.infostr;
        roleModel.checkstr = roleDetailModel.checkstr;
        roleModel.roleId = roleDetailModel.id;
        // The level is stored as text via String.valueOf.
        roleModel.roleLevel = String.valueOf(roleDetailModel.level);
        roleModel.roleName = roleDetailModel.name;
        roleModel.unDecodeRoleName = roleDetailModel.unDecodeRoleName;
        roleModel.unDecodeRoleId = roleDetailModel.unDecodeRoleId;
    }

    /**
     * Builds one bind call: key pair Bind/DoBindRole, one value row and a source id row holding
     * the channel id. For fifa, the value row would be ["1", openid, accessToken, accountType,
     * "12", "r1"].
     */
    public void bindArea(ArrayList<String> params) {

        ArrayList<ArrayList<String>> key = new ArrayList<>();
        // key, value and sourceId are parallel lists, each with a single entry, and
        // buildRequestParams receives all three together.
        key.add(new ArrayList<>(Arrays.asList("Bind", "DoBindRole")));

        ArrayList<ArrayList<String>> value = new ArrayList<>();
        ArrayList<String> smalValue = new ArrayList<>(Arrays.asList("1", account.getOpenid(), account.getAccessToken(), account.getAccountType()));
        smalValue.addAll(params);
        value.add(smalValue);

        ArrayList<ArrayList<String>> sourceId = new ArrayList<>();
        sourceId.add(new ArrayList<>(Arrays.asList(channel.id)));
        // The parameters go into getUrl to form the full URL, and the request is then sent with a
        // new empty RequestParams.
        RequestParams requestParams = HttpHelper.buildRequestParams(key, value, sourceId);
        String url = MyHttpHandler.getUrl(UrlConstants.BASE_URL, requestParams);
        MyHttpHandler.getInstance().get(url, new RequestParams(), new BindRoleResponseHandler(this),this,"");

    }

    /**
     * Reads the stored role for the game code, broadcasts it, then returns RESULT_OK and finishes;
     * the broadcast goes out before the activity closes.
     */
    void selectRole() {
        ChannelRoleModel roleModel = ChannelRoleManager.getInstance().get(mBizCode);
        sendBroadcast(roleModel);
        setResult(Activity.RESULT_OK, new Intent());
        finish();
    }

    /**
     * The role travels in the "role" extra of the select-role action.
     */
    private void sendBroadcast(ChannelRoleModel roleModel) {
        Intent intent = new Intent("com.tencent.sportsgames.intent.intent_broadcast_select_role");
        intent.putExtra("role", roleModel);
        // With a receiver permission set, only receivers that hold that permission get this
        // broadcast.
        sendBroadcast(intent, "com.tencent.sportsgames.permission.BROADCAST");
    }

    /**
     * Spinners are made INVISIBLE rather than GONE, so each keeps its space and the rows do not
     * shift; any unknown mode hides them all.
     */
    void showLoadingBar(int type) {
        switch (type) {
            case LOADING_AREA:
                mAreaBar.setVisibility(View.VISIBLE);
                mServerBar.setVisibility(View.VISIBLE);
                mRoleBar.setVisibility(View.INVISIBLE);
                break;
            case LOADING_ROLE:
                mAreaBar.setVisibility(View.INVISIBLE);
                mServerBar.setVisibility(View.INVISIBLE);
                mRoleBar.setVisibility(View.VISIBLE);
                break;
            case LOADING_NONE:
            default:
                mAreaBar.setVisibility(View.INVISIBLE);
                mServerBar.setVisibility(View.INVISIBLE);
                mRoleBar.setVisibility(View.INVISIBLE);
                break;
        }
    }


    /**
     * Looks for the platform whose channelId is 1 for a "wx" account or 2 otherwise, with systemId
     * 1. On mobile, if one is found, it copies that platform onto the model, shows it and queries
     * roles at once.
     */
    public void setDefaultArea() {
        int platformPos = 0;
        int i = 0;
        PlatModel defaultPlatModel = null;

        if (account.getAccountType().equals("wx")) {
            i = 1;
        } else {
            i = 2;
        }

        // platformPos counts the entries before the match. For a "wx" account and list [(2,1),
        // (1,2), (1,1)] as (channelId, systemId), the match is the third entry and platformPos is
        // 2.
        for (PlatModel item : mPlatModelList) {
            if (item.channelId == i && item.systemId == 1) {
                defaultPlatModel = item;
                break;
            }
            platformPos++;
        }

        // The mobile branch reads the found entry directly, so it runs only when a matching platform exists.
        if (isMobile && defaultPlatModel != null) {
            mRoleModel.systemId = defaultPlatModel.systemId;
            mRoleModel.systemKey = defaultPlatModel.system;
            mRoleModel.channelId = defaultPlatModel.channelId;
            mRoleModel.channelKey = defaultPlatModel.channel;
            mRoleModel.serverName = defaultPlatModel.name;


            mCurrentRolePos = -1;
            // The dialog preselection follows the default, and any previous role choice is reset
            // to none.
            mCurrentAreaPos = platformPos;
            mSelectAreaName.setText(mRoleModel.serverName);
            // channelKey was set just above, so the no-argument requestRoleData can lowercase it.
            requestRoleData();

        }
    }

    /**
     * Starts true, so the role row can trigger the first query; onRoleResponse sets it to false
     * when a response holds no role.
     */
    boolean hasRole = true;

    @Override
    protected void onResume() {

        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the popup, if one was created, when the activity is destroyed.
        if (popWindow != null) {
            popWindow.close();
        }
    }
}
