/*
 * Builds and posts monitoring reports. A shared DjcReportInfo envelope holds device and app
 * details and carries either one error or a list of timing records; it is serialized to JSON and
 * sent with a gzip post. addCostReport buffers timing records as a JSON list in shared
 * preferences, and reportCost() flushes them in batches once enough are pending on Wi-Fi.
 * reportCost(DjcCostInfo) skips the buffer and sends one record at once. Every post goes to
 * getReportUrl, which tags it with a fresh id.
 */
package com.tencent.sportsgames.module.monitor;

import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.taobao.weex.WXEnvironment;
import com.tencent.sportsgames.SportsGamesApplicationLike;
import com.tencent.sportsgames.cache.preference.SharedPreferencesUtil;
import com.tencent.sportsgames.helper.VersionHelper;
import com.tencent.sportsgames.network.MyHttpHandler;
import com.tencent.sportsgames.network.RequestParams;
import com.tencent.sportsgames.util.ChannelUtil;
import com.tencent.sportsgames.util.DeviceUtil;
import com.tencent.sportsgames.util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class DjcReportHandler {

    /**
     * err上报
     */
    public static void reportError(DjcErrInfo errorInfo) {
        try {
            // md "err" marks the envelope as an error report, and the single record is wrapped in
            // a one-element array.
            DjcReportInfo reportInfo = getBaseReportInfo("err");
            reportInfo.err = JSON.toJSONString(new DjcErrInfo[]{errorInfo});
            MyHttpHandler.getInstance().gzipPost(
                    getReportUrl(), JSON.toJSONString(reportInfo), new ErrorReportHandler());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * cost上报
     */
    public static synchronized void addCostReport(DjcCostInfo costInfo) {
        // Synchronized so two callers cannot both read the stored list, append to it and overwrite
        // each other's entries.
        try {
            if (costInfo == null || !costInfo.isValid()) {
                return;
            }
            List<DjcCostInfo> costInfoList;
            if (!SharedPreferencesUtil.getInstance().contains(
                    DjcReportConstants.HTTP_REQUEST_COST_LIST)) {
                costInfoList = new ArrayList<>();
            } else {
                String costInfoListStr = SharedPreferencesUtil.getInstance().getString
                        (DjcReportConstants.HTTP_REQUEST_COST_LIST);
                costInfoList = JSON.parseObject(costInfoListStr, new CostListTypeReference());
            }
            // A record whose eid matches a stored one, ignoring case, is dropped here by
            // DjcCostInfo.equals.
            if (costInfoList.contains(costInfo)) {
                return;
            }
            costInfoList.add(costInfo);
            String costInfoListStr = JSON.toJSONString(costInfoList);
            // The list is saved before any flush, because reportCost() reads the pending records
            // back from storage.
            SharedPreferencesUtil.getInstance().saveString(DjcReportConstants.HTTP_REQUEST_COST_LIST
                    , costInfoListStr);
            // Example: the 30th distinct record, added on Wi-Fi, triggers a flush; off Wi-Fi the
            // list keeps growing until a later call finds Wi-Fi.
            if (costInfoList.size() >= DjcReportConstants.COST_REPORT_MIN_LIMIT &&
                    NetworkUtils.isWifi()) {
                reportCost();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * cost上报
     */
    public static void reportCost() {
        try {
            List<DjcCostInfo> costInfoList = JSON.parseObject(
                    SharedPreferencesUtil.getInstance().
                            getString(DjcReportConstants.HTTP_REQUEST_COST_LIST),
                    new CostListParseReference());
            // Direct callers are held to the same rule as addCostReport: at least 30 records and
            // Wi-Fi.
            if (costInfoList == null || costInfoList.size() < DjcReportConstants.COST_REPORT_MIN_LIMIT
                    || !NetworkUtils.isWifi()) {
                return;
            }
            DjcReportInfo reportInfo = getBaseReportInfo("cost");
            // Example: with 130 stored records the first 100 are sent and the other 30 are written
            // back; with 30 to 100 records all are sent and the key is removed.
            if (costInfoList.size() > DjcReportConstants.COST_REPORT_MAX_LIMIT) {
                String costStr = JSON.toJSONString(costInfoList
                        .subList(0, DjcReportConstants.COST_REPORT_MAX_LIMIT).toArray());
                reportInfo.cost = costStr;

                costInfoList = costInfoList.subList
                        (DjcReportConstants.COST_REPORT_MAX_LIMIT, costInfoList.size());
                costStr = JSON.toJSONString(costInfoList);
                SharedPreferencesUtil.getInstance().
                        saveString(DjcReportConstants.HTTP_REQUEST_COST_LIST, costStr);
            } else {
                String costStr = JSON.toJSONString(costInfoList.toArray());
                reportInfo.cost = costStr;
                SharedPreferencesUtil.getInstance().
                        removeByKey(DjcReportConstants.HTTP_REQUEST_COST_LIST);
            }
            MyHttpHandler.getInstance().gzipPost(getReportUrl(),
                    JSON.toJSONString(reportInfo), new CostReportHandler());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds an id shaped deviceToken-currentMillis-random, where the random part is 0 to 999; if
     * building it throws, the initial empty value is returned.
     */
    public static String getRequestId() {
        String ret = "";
        try {
            ret = DeviceUtil.getDeviceToken() + "-" + String.valueOf(System.currentTimeMillis()) + "-" + new Random().nextInt(1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static String getReportUrl() {
        RequestParams params = new RequestParams();
        // Each post gets a new djcRequestId, joined with '&' when the base already has a query and
        // with '?' otherwise.
        params.put("djcRequestId", getRequestId());
        String url = "";
        if (url.contains("?")) {
            url += "&" + params.getStringParams();
        } else {
            url += "?" + params.getStringParams();
        }
        return url;

    }

    /**
     * md names the report kind, err or cost. App details are stored in appinfo as a nested JSON
     * string, not as an object. If a lookup throws, the fields already set are kept and the partly
     * filled envelope is still returned.
     */
    public static DjcReportInfo getBaseReportInfo(String md) {
        DjcReportInfo reportInfo = new DjcReportInfo();
        try {
            reportInfo.pf = "android";
            reportInfo.md = md;
            reportInfo.ts = String.valueOf(System.currentTimeMillis());
            reportInfo.device = DeviceUtil.getDeviceToken(SportsGamesApplicationLike.getMyApplicationContext());
            reportInfo.plat = "android";
            reportInfo.ch = ChannelUtil.getChannelID();
            DjcAppInfo appInfo = new DjcAppInfo();
            appInfo.av = VersionHelper.getVersionName();
            appInfo.ui = DeviceUtil.getDeviceToken();
            appInfo.mc = DeviceUtil.getMacAddress();
            appInfo.ver = String.valueOf(VersionHelper.mVersionCode);
            appInfo.ov = String.valueOf(Build.VERSION.SDK_INT);
            appInfo.sr = DeviceUtil.getDisplayMetrics();
            appInfo.tz = DeviceUtil.getCurrentTimeZone();
            appInfo.lg = DeviceUtil.getCurrentLanguage();
            appInfo.cpu = DeviceUtil.getCpuName();
            appInfo.weex = WXEnvironment.WXSDK_VERSION;
            appInfo.ver = String.valueOf(VersionHelper.getVersionCode());
            String appInfoStr = JSON.toJSONString(appInfo);
            reportInfo.appinfo = appInfoStr;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return reportInfo;
    }

    /**
     * 当请求完成，需要立即上报的
     */
    public static void reportCost(DjcCostInfo costInfo) {
        // Replaces any caller-set eid with a fresh request id. Unlike the other senders this
        // method has no catch, so a null argument or a failing call throws to the caller.
        costInfo.eid = getRequestId();
        DjcReportInfo reportInfo = getBaseReportInfo("cost");
        List<DjcCostInfo> costInfoList = new ArrayList<>();
        costInfoList.add(costInfo);
        // Sent in the same one-element array format that a batch uses, and the stored list is not
        // touched.
        String costStr = JSON.toJSONString(costInfoList.toArray());
        reportInfo.cost = costStr;
        MyHttpHandler.getInstance().gzipPost(getReportUrl(), JSON.toJSONString(reportInfo), new SingleCostReportHandler());
    }
}
