// Stand-in for the video player SDK's device information (not served): what the platform tells;
// ids that need a phone permission (IMEI, IMSI, MAC) are empty.
package com.tencent.qqlive.multimedia.tvkcommon.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.tencent.qqlive.multimedia.tvkcommon.baseinfo.TVKCommParams;

/**
 * Each method that takes a context accepts a null one and returns "", 0 or "none". getGuid and
 * getDeviceId both return ANDROID_ID, while loadStaGuid and saveStaGuid keep a separate id in
 * preferences. getCpuArch looks only at the first supported ABI, so "arm64-v8a" gives 7 and plain
 * "armeabi" gives 3. getMcc and getMnc split the operator string: "46001" gives 460 and 1, and a
 * three-character string gives MNC 0. getNetworkName, getNetType, isNetworkAvailable and
 * isMobileNetwork all derive from getNetworkType, which queries connectivity on every call.
 */
public class DeviceInfo {
    private static final String PREFS = "tvk_device_info";

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return null;
        }
    }

    public static String getAppPackage() {
        Context context = TVKCommParams.getApplicationContext();
        return context == null ? "" : context.getPackageName();
    }

    public static String getAppVersionName(Context context) {
        PackageInfo info = context == null ? null : packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getThirdAppInfo(Context context) {
        return context == null ? "" : context.getPackageName() + "_" + getAppVersionName(context);
    }

    public static long getInstallTime(Context context) {
        PackageInfo info = context == null ? null : packageInfo(context);
        return info == null ? 0 : info.firstInstallTime;
    }

    public static int getMarketId(Context context) {
        return 0;
    }

    /**
     * 1 x86, 2 mips, 6 arm v7, 7 arm64, 3 other arm.
     */
    public static int getCpuArch() {
        String abi = Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
        if (abi.startsWith("x86")) {
            return 1;
        }
        if (abi.startsWith("mips")) {
            return 2;
        }
        if (abi.startsWith("arm64")) {
            return 7;
        }
        if (abi.startsWith("armeabi-v7")) {
            return 6;
        }
        return 3;
    }

    public static int getCpuCoreCount() {
        return Runtime.getRuntime().availableProcessors();
    }

    /**
     * In kHz; 0 when the system doesn't tell.
     */
    public static long getCpuMaxFrequency() {
        return 0;
    }

    public static String getCpuName() {
        return Build.HARDWARE;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceId(Context context) {
        return getGuid(context);
    }

    public static String getGuid(Context context) {
        String id = context == null ? null : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getImei(Context context) {
        return "";
    }

    public static String getImsi(Context context) {
        return "";
    }

    public static String getMac(Context context) {
        return "";
    }

    public static String getMacAddress(Context context) {
        return "";
    }

    private static String networkOperator(Context context) {
        TelephonyManager tm = context == null ? null : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String op = tm == null ? null : tm.getNetworkOperator();
        return op == null ? "" : op;
    }

    public static int getMcc(Context context) {
        String op = networkOperator(context);
        return op.length() >= 3 ? NumberParser.parseInt(op.substring(0, 3), 0) : 0;
    }

    public static int getMnc(Context context) {
        String op = networkOperator(context);
        return op.length() > 3 ? NumberParser.parseInt(op.substring(3), 0) : 0;
    }

    /**
     * 0 none, 1 Wi-Fi, 2 mobile, 3 other.
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager cm = context == null ? null : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 1;
        }
        return info.getType() == ConnectivityManager.TYPE_MOBILE ? 2 : 3;
    }

    public static int getScreenWidth(Context context) {
        return context == null ? 0 : context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context == null ? 0 : context.getResources().getDisplayMetrics().heightPixels;
    }

    public static String loadStaGuid(Context context) {
        return context == null ? "" : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("sta_guid", "");
    }

    public static void saveStaGuid(Context context, String guid) {
        if (context != null) {
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("sta_guid", guid).apply();
        }
    }

    public static String getAppName(Context context) {
        return context == null ? "" : String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    public static String getAppVersion(Context context) {
        return getAppVersionName(context);
    }

    public static String getSsid(Context context) {
        return "";
    }

    public static String getBssid(Context context) {
        return "";
    }

    public static int getNetType(Context context) {
        return getNetworkType(context);
    }

    public static String getNetworkName(Context context) {
        switch (getNetworkType(context)) {
            case 0:
                return "none";
            case 1:
                return "wifi";
            case 2:
                return "mobile";
            default:
                return "other";
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        return getNetworkType(context) != 0;
    }

    public static boolean isMobileNetwork(Context context) {
        return getNetworkType(context) == 2;
    }

    /**
     * The network is read afresh on every call, so there is nothing to refresh.
     */
    public static void refreshNetworkStatus(Context context) {
    }

    public static void updateNetworkInfo(Context context) {
    }

    public static String getBoardPlatform() {
        return Build.BOARD;
    }
}
