/*
 * Sends analytics rows to the server as a table name plus a JSON map of common device, account and
 * app fields. Both posting methods build the same query, which routes to module Forum, action
 * ReportTGLog with one empty argument and game tiyue. Each appends that query to the base URL and
 * posts the map as a JSON body with a handler that discards the reply. getAllParams gathers the
 * common fields fresh on each call. The openid and appid helpers fall back to fixed values when no
 * account is set.
 */
package com.tencent.sportsgames.helper.tglog;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tencent.sportsgames.SportsGamesApplicationLike;
import com.tencent.sportsgames.constant.UrlConstants;
import com.tencent.sportsgames.helper.VersionHelper;
import com.tencent.sportsgames.helper.http.HttpHelper;
import com.tencent.sportsgames.model.customer_chat.AnswerModel;
import com.tencent.sportsgames.model.customer_chat.TGLogReportModel;
import com.tencent.sportsgames.module.account.AccountHandler;
import com.tencent.sportsgames.module.member.MemberHandler;
import com.tencent.sportsgames.network.MyHttpHandler;
import com.tencent.sportsgames.network.RequestParams;
import com.tencent.sportsgames.util.ChannelUtil;
import com.tencent.sportsgames.util.DeviceUtil;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.ScreenUtils;
import com.tencent.sportsgames.util.TimeUtil;
import com.tencent.sportsgames.util.ToolUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class TGLogHelper {

    /**
     * Passing 0 as the start time means no OnlineTime field is sent.
     */
    public static void postTGLog(String tgLogTable){
        Logger.log("report---", tgLogTable);
        postTGLog(tgLogTable, 0);
    }

    /**
     * sTime is a start timestamp in milliseconds; only a positive value adds OnlineTime.
     */
    public static void postTGLog(String tgLogTable, long sTime){
        ArrayList plist = new ArrayList();
        ArrayList alist = new ArrayList();
        // m names the module and action and d carries one empty argument; each is wrapped in an
        // outer list before toParams encodes it.
        ArrayList m = new ArrayList(Arrays.asList("Forum", "ReportTGLog"));
        ArrayList d = new ArrayList(Arrays.asList(""));

        // The common fields come first, and the table name and online time are then added to the
        // same map.
        HashMap<String, String> params = getAllParams();
        plist.add(m);
        alist.add(d);
        RequestParams requestParams = new RequestParams();

        requestParams.add("m", HttpHelper.toParams(plist));
        requestParams.add("d", HttpHelper.toParams(alist));
        requestParams.add("s1", HttpHelper.S1_DIVIDER);
        requestParams.add("s2", HttpHelper.S2_DIVIDER);
        requestParams.add("game", "tiyue");

        params.put("tglog_table", tgLogTable);
        if (sTime > 0) {
            // Whole seconds elapsed plus 5, using integer division: a start 12,300 ms ago gives 12
            // + 5 = 17.
            long time = (System.currentTimeMillis() - sTime) / 1000 + 5;
            params.put("OnlineTime", "" + time);
        }
        // Every value is a String, so the body is a flat JSON object of string fields.
        String jsonString = JSON.toJSONString(params);
        // The query carries only routing; the row itself travels in the POST body.
        String url = MyHttpHandler.getUrl(UrlConstants.BASE_URL, requestParams);
        // The reply is ignored, so a failed report is dropped without notice.
        MyHttpHandler.getInstance().jsonNodecodePost(url, jsonString, new NoOpReportResponseHandler());
    }

    /**
     * TGLog row TiyueAssistantFeedback for a rated answer of the assistant: the common fields,
     * the answer's score and, when the answer came with them, the assistant's report fields.
     */
    public static void postAssistantFeedbackTGLog(AnswerModel answer) {
        ArrayList plist = new ArrayList();
        ArrayList alist = new ArrayList();
        // Same routing query as postTGLog, built inline.
        plist.add(new ArrayList(Arrays.asList("Forum", "ReportTGLog")));
        alist.add(new ArrayList(Arrays.asList("")));
        RequestParams requestParams = new RequestParams();
        requestParams.add("m", HttpHelper.toParams(plist));
        requestParams.add("d", HttpHelper.toParams(alist));
        requestParams.add("s1", HttpHelper.S1_DIVIDER);
        requestParams.add("s2", HttpHelper.S2_DIVIDER);
        requestParams.add("game", "tiyue");

        HashMap<String, String> params = getAllParams();
        params.put("tglog_table", "TiyueAssistantFeedback");
        params.put("score", answer.score);
        params.put("tiyue_aid", answer.id);
        // Without a report model only the common fields, score and answer id are sent.
        TGLogReportModel report = answer.reportModel;
        if (report != null) {
            params.put("userid", report.userid);
            params.put("reqid", report.reqid);
            params.put("gameid", report.gameid);
            params.put("algo_type", report.algo_type);
            params.put("questionid", report.questionid);
            params.put("pval", report.pval);
            params.put("tag", report.tag);
            params.put("subtag", report.subtag);
        }
        String url = MyHttpHandler.getUrl(UrlConstants.BASE_URL, requestParams);
        // Unlike postTGLog, no OnlineTime field is ever added here.
        MyHttpHandler.getInstance().jsonNodecodePost(url, JSON.toJSONString(params), new NoOpReportResponseHandler());
    }

    /**
     * Built anew on every call, so time, network and member fields reflect the moment of the
     * report. Fields with no real source are fixed at "0", and PlatID at "1".
     */
    public static HashMap<String, String > getAllParams() {
        HashMap<String, String > paramsMap = new HashMap<>();
        paramsMap.put("GameSvrId", "0");
        // Event time is the current clock, formatted by TimeUtil.
        paramsMap.put("dtEventTime", TimeUtil.getDateString(System.currentTimeMillis()));
        paramsMap.put("vGameAppid", getReportAppid());
        paramsMap.put("PlatID", "1");
        paramsMap.put("iZoneAreaID","0");
        // The device token is sent twice, under vDeviceid and DeviceId.
        paramsMap.put("vDeviceid", DeviceUtil.getDeviceToken());
        paramsMap.put("vopenid", getReportOpenid());
        paramsMap.put("Level", "0");
        paramsMap.put("PlayerFriendsNum", "0");
        paramsMap.put("ClientVersion", VersionHelper.getVersionName());
        paramsMap.put("SystemSoftware", DeviceUtil.getSystemVersion());
        // Brand and model are joined with a space before removeBlank is applied to the result.
        paramsMap.put("SystemHardware", ToolUtil.removeBlank(DeviceUtil.getPhoneBrand() + " " + DeviceUtil.getPhoneVersion()));
        paramsMap.put("TelecomOper", DeviceUtil.getNetworkOperatorName());
        // Network and screen values are read through the application context.
        paramsMap.put("Network", DeviceUtil.getCurrentNetType(SportsGamesApplicationLike.getMyApplicationContext()));
        paramsMap.put("ScreenWidth", "" + ScreenUtils.getScreenWidth(SportsGamesApplicationLike.getMyApplicationContext()));
        paramsMap.put("ScreenHight", "" + ScreenUtils.getScreenHeight(SportsGamesApplicationLike.getMyApplicationContext()));
        paramsMap.put("Density", "" + ScreenUtils.getScreenDensity(SportsGamesApplicationLike.getMyApplicationContext()));
        paramsMap.put("LoginChannel", ChannelUtil.getChannelID());
        paramsMap.put("vRoleID","0");
        paramsMap.put("vRoleName", MemberHandler.getInstance().getMemberNick());
        paramsMap.put("vHeaderID", MemberHandler.getInstance().getMemberHeadUrl());
        paramsMap.put("CpuHardware", DeviceUtil.getCpuName());
        paramsMap.put("Memory", DeviceUtil.getMemory());
        paramsMap.put("GLRender", "0");
        paramsMap.put("GLVersion", "0");
        paramsMap.put("DeviceId", DeviceUtil.getDeviceToken());
        paramsMap.put("vClientIP", DeviceUtil.getPhoneIPAddress());
        paramsMap.put("vClientIPV6", DeviceUtil.getLocalIpAddress());

        return  paramsMap;
    }

    /**
     * 获取用于上报的 openID
     */
    public static String getReportOpenid() {
        // With no major account, the device token prefixed by G_ is used, so guest reports still
        // carry an openid.
        if (TextUtils.isEmpty(AccountHandler.getInstance().getMajorAccount())) {
            return "G_"+ DeviceUtil.getDeviceToken();
        } else {
            return AccountHandler.getInstance().getMajorAccount();
        }
    }

    /**
     * 获取用于上报的 AppId
     */
    public static String getReportAppid() {
        // With no account appid, a fixed string is reported in its place.
        if (TextUtils.isEmpty(AccountHandler.getInstance().getAccountAppid())) {
                return "G_YOUR_APP_ID";
        } else {
            return AccountHandler.getInstance().getAccountAppid();
        }
    }

}
