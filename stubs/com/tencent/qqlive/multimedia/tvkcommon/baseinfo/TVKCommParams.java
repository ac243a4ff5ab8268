// Stand-in for the video player SDK (not served): the process-wide parameters set at init: the
// application context, the device's guid (kept on the device; a new one is made the first time),
// QQ number, QUA, config id and the "upc" parameters.
package com.tencent.qqlive.multimedia.tvkcommon.baseinfo;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.qqlive.multimedia.TVKSDKMgr;
import com.tencent.qqlive.multimedia.tvkcommon.utils.DeviceInfo;

import java.util.Map;
import java.util.UUID;

public class TVKCommParams {
    private static Context applicationContext;
    private static String sdkConfig;
    private static String staGuid = "";
    private static boolean guidFromApp;
    private static String qq = "";
    private static String qua = "";
    private static int confid;
    private static TVKSDKMgr.OnNetworkUtilsListener networkUtilsListener;
    public static String upcParam = "";
    public static Map<String, String> upcParamMap;
    public static Integer upcState;
    public static String upc = "";
    public static String upcDesc = "";
    public static String liveUrlParam = "";
    public static String mobileFlowParam = "";
    public static Object mobileFlowInfo;
    public static Map<String, Object> freeFlowParams;
    private static Map<String, String> reportInfoMap;

    /**
     * A guid the app set (setStaGuid with fromApp) is kept; else the one on the device, or a new
     * one.
     */
    public static synchronized void init(Context context, String sdkCfg) {
        applicationContext = context.getApplicationContext();
        sdkConfig = sdkCfg;
        if (!guidFromApp) {
            String guid = DeviceInfo.loadStaGuid(applicationContext);
            if (TextUtils.isEmpty(guid)) {
                guid = UUID.randomUUID().toString().replace("-", "");
                DeviceInfo.saveStaGuid(applicationContext, guid);
            }
            staGuid = guid;
        }
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }

    public static String getStaGuid() {
        return staGuid;
    }

    public static synchronized void setStaGuid(String guid, boolean fromApp) {
        if (guid == null) {
            return;
        }
        if (fromApp) {
            guidFromApp = true;
        }
        staGuid = guid;
    }

    public static String getQQ() {
        return qq;
    }

    public static void setQQ(String qqNumber) {
        qq = qqNumber == null ? "" : qqNumber;
    }

    public static void setQUA(String value) {
        qua = value;
    }

    public static void setConfid(int id) {
        confid = id;
    }

    public static void setNetworkUtilsListener(TVKSDKMgr.OnNetworkUtilsListener listener) {
        networkUtilsListener = listener;
    }

    public static int getConfid() {
        return confid;
    }

    public static void setReportInfoMap(Map<String, String> map) {
        reportInfoMap = map;
    }
}
