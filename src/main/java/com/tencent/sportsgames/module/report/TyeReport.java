/*
 * Collects page-visit records in a JSON queue stored in SharedPreferences and uploads them in
 * batches. addRegularReport maps a page to a numeric id, builds one row (page id, account or "yk",
 * timestamp in seconds, param), appends it to the stored queue, and calls doReport once the queue
 * reaches COST_REPORT_MAX_LIMIT rows. doReport sends at most that many rows per call as a JSON
 * POST, together with device data from getBaseReportInfo, and writes any remaining rows back to
 * the queue. Each public step catches its own exceptions and prints them.
 */
package com.tencent.sportsgames.module.report;

import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tencent.sportsgames.SportsGamesApplicationLike;
import com.tencent.sportsgames.cache.preference.SharedPreferencesUtil;
import com.tencent.sportsgames.constant.UrlConstants;
import com.tencent.sportsgames.helper.VersionHelper;
import com.tencent.sportsgames.helper.http.HttpHelper;
import com.tencent.sportsgames.module.account.AccountHandler;
import com.tencent.sportsgames.network.MyHttpHandler;
import com.tencent.sportsgames.network.RequestParams;
import com.tencent.sportsgames.util.DeviceUtil;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.ToolUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 页面访问(PUV)上报
 *
 */
public class TyeReport {

    static String TAG = "TyeReport";

    /**
     * Records a visit with an empty param.
     */
    public static void addRegularReport(String page) {
        addRegularReport(page,"");
    }

    /**
     * 记录一次页面访问，累计满一批后上传
     * @param page
     * @param param
     */
    synchronized public static void addRegularReport(String page,String param) {
        try {
            if (TextUtils.isEmpty(page)) {
                return;
            }

            // Pages that TyeReportIdMap does not recognise give a negative id and are not
            // recorded.
            int pageId = TyeReportIdMap.getPageId(page);
            if (pageId < 0) return;

            Logger.log(TAG, "page:" + page + ";id:" + TyeReportIdMap.getPageId(page) +";param:"+param);

            List<String> arr = new ArrayList<>();
            arr.add(String.valueOf(pageId));
            // The row's column order matches TyeReportInfo.puv_key: PageID, Openid, Timestamp,
            // Param. A logged-out user is recorded as "yk".
            if (AccountHandler.getInstance().isLogin()) {
                arr.add(String.valueOf(AccountHandler.getInstance().getMajorAccount()));
            } else {
                arr.add("yk");
            }
            // Converts milliseconds to whole seconds, e.g. 12345 ms becomes "12".
            arr.add(String.valueOf(System.currentTimeMillis() / 1000));
            // String.valueOf turns a null param into the text "null".
            arr.add(String.valueOf(param));

            List<List<String>> list;
            // The whole queue is read, extended and rewritten on every call. The synchronized
            // modifier keeps two concurrent calls to this method from overwriting each other's
            // row.
            if (!SharedPreferencesUtil.getInstance().contains(TyeReportConstants.HTTP_REQUEST_REPORT_LIST)) {
                list = new ArrayList<>();
            } else {
                // 取出本地存储数据,进行队列添加
                list = JSON.parseObject(SharedPreferencesUtil.getInstance().getString(TyeReportConstants.HTTP_REQUEST_REPORT_LIST), new ReportListTypeReference());
            }
            list.add(arr);

            String str = JSON.toJSONString(list);
            SharedPreferencesUtil.getInstance().saveString(TyeReportConstants.HTTP_REQUEST_REPORT_LIST, str);

            // With a limit of 100, the 100th stored row starts an upload from inside this
            // synchronized call.
            if (list.size() >= TyeReportConstants.COST_REPORT_MAX_LIMIT) {
               doReport();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void doReport() {

        Logger.log(TAG, "开始上传");
        try {
            List<List<String>> puv_data = JSON.parseObject(SharedPreferencesUtil
                    .getInstance().getString(TyeReportConstants.HTTP_REQUEST_REPORT_LIST), new PendingReportListTypeReference());

            // A null parse result means there is no stored queue to send.
            if (puv_data == null) {
                return;
            }

            // The device info is built before the stored queue is touched, so a null result leaves
            // every pending row in place.
            TyeReportInfo tyeReportInfo = getBaseReportInfo();
            if(tyeReportInfo == null) return;

            // Example: with 130 stored rows, rows 0 to 99 are sent now and the other 30 are saved
            // back. With 100 or fewer, all rows are sent and the key is removed. Either way the
            // queue is trimmed before the POST is issued.
            if (puv_data.size() > TyeReportConstants.COST_REPORT_MAX_LIMIT) {
                tyeReportInfo.puv_data = puv_data.subList(0, TyeReportConstants.COST_REPORT_MAX_LIMIT);
                String puv_data_json = JSON.toJSONString(puv_data.subList(TyeReportConstants.COST_REPORT_MAX_LIMIT, puv_data.size()));
                SharedPreferencesUtil.getInstance().saveString(TyeReportConstants.HTTP_REQUEST_REPORT_LIST, puv_data_json);

            } else {
                tyeReportInfo.puv_data = puv_data;
                SharedPreferencesUtil.getInstance().removeByKey(TyeReportConstants.HTTP_REQUEST_REPORT_LIST);
            }

            ArrayList<ArrayList<String>> ms;
            ArrayList<ArrayList<String>> ds;
            ArrayList<String> m;
            ArrayList<String> d;
            ms = new ArrayList<>();
            ds = new ArrayList<>();
            // The m parameter carries the pair Forum, ReportPUV and d carries one empty string,
            // each encoded by HttpHelper.toParams; s1 and s2 pass HttpHelper's divider values.
            m = new ArrayList<>(Arrays.asList("Forum", "ReportPUV"));
            d = new ArrayList<>(Arrays.asList(""));
            ms.add(m);
            ds.add(d);
            RequestParams urlParams = new RequestParams();
            urlParams.add("m", HttpHelper.toParams(ms));
            urlParams.add("d", HttpHelper.toParams(ds));
            urlParams.add("s1", HttpHelper.S1_DIVIDER);
            urlParams.add("s2", HttpHelper.S2_DIVIDER);
            urlParams.add("game", "tiyue");
            // The body is TyeReportInfo as JSON: common_data, the puv_key column names and the
            // puv_data rows.
            String jsonString = JSON.toJSONString(tyeReportInfo);
            MyHttpHandler.getInstance().jsonPost(MyHttpHandler.getUrl(UrlConstants.BASE_URL, urlParams), jsonString, new ReportUploadResponseHandler());

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns null when any device lookup throws, which makes doReport skip the upload.
     */
    public static TyeReportInfo getBaseReportInfo(){
        TyeReportInfo tyeReportInfo = new TyeReportInfo();

        try {
            if (tyeReportInfo.common_data == null) {
                tyeReportInfo.common_data = new TyeCommonInfo();
            }
            // Every field is stored as a string; for example OSVersion holds the SDK level as
            // text, and SystemHardware joins the brand and model with an underscore.
            tyeReportInfo.common_data.PlatID = "1";
            tyeReportInfo.common_data.AppVersion = String.valueOf(VersionHelper.mVersionCode);
            tyeReportInfo.common_data.DeviceID = DeviceUtil.getDeviceToken();
            tyeReportInfo.common_data.OSVersion = String.valueOf(Build.VERSION.SDK_INT);
            tyeReportInfo.common_data.Network = String.valueOf(DeviceUtil.getCurrentNetType(SportsGamesApplicationLike.getMyApplicationContext()));
            tyeReportInfo.common_data.SystemHardware = ToolUtil.removeBlank(DeviceUtil.getPhoneBrand() + "_" + DeviceUtil.getPhoneVersion());
            tyeReportInfo.common_data.TelecomOper = String.valueOf(DeviceUtil.getNetworkOperatorName());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return tyeReportInfo;
    }

}
