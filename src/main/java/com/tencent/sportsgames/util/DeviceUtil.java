/*
 * Gathers device facts as strings for request parameters and reports: a cached device id, build
 * fields, screen size, network type and operator, IP and MAC addresses, total memory, time zone
 * and language, plus a check and a settings shortcut for notifications. The no-argument forms
 * fetch the application context from SportsGamesApplicationLike, and most lookups answer "" rather
 * than null when the context, a system service or an interface is missing. The device id is the
 * only value kept between calls.
 */
package com.tencent.sportsgames.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.tencent.sportsgames.SportsGamesApplicationLike;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Facts about the device that go into request parameters and reports.
 */
public class DeviceUtil {

    /**
     * Shared by both getDeviceToken forms; stays null or empty until a read of the setting
     * succeeds.
     */
    private static String sDeviceToken;

    /** The device's id (Settings.Secure.ANDROID_ID), read once. */
    public static String getDeviceToken() {
        return getDeviceToken(SportsGamesApplicationLike.getMyApplicationContext());
    }

    public static String getDeviceToken(Context context) {
        // The setting is read again on every call until it gives a non-empty id, and a null
        // context with nothing cached gives "".
        if (TextUtils.isEmpty(sDeviceToken) && context != null) {
            sDeviceToken = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return sDeviceToken == null ? "" : sDeviceToken;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getPhoneVersion() {
        return Build.MODEL;
    }

    public static String getPhoneBrand() {
        return Build.BRAND;
    }

    public static String getCpuName() {
        return Build.HARDWARE;
    }

    public static String getFirmwareVersion() {
        return Build.DISPLAY;
    }

    /** "width*height" in pixels. */
    public static String getDisplayMetrics() {
        return getDisplayMetrics(SportsGamesApplicationLike.getMyApplicationContext());
    }

    public static String getDisplayMetrics(Context context) {
        if (context == null) {
            return "";
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // A 1080 by 1920 portrait screen gives "1080*1920"; width and height follow the current
        // orientation, so the same screen in landscape gives "1920*1080".
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    /** "wifi", "2G", "3G", "4G", "mobile" or "未知", as NetworkUtils names them. */
    public static String getCurrentNetType(Context context) {
        return NetworkUtils.getNetName(context);
    }

    public static String getNetworkOperatorName() {
        Context context = SportsGamesApplicationLike.getMyApplicationContext();
        // Null when there is no application context or no telephony service, and either case
        // returns "".
        TelephonyManager tm = context == null ? null : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm == null ? "" : tm.getNetworkOperatorName();
    }

    public static boolean areNotificationsEnabled(Context context) {
        // Unlike the token and metrics lookups, this one needs a non-null context.
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /** Opens the app's notification settings; false when the system has no such screen. */
    public static boolean requestNotify(Context context) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (android.content.ActivityNotFoundException e) {
            // Lets the caller fall back to another way of asking for notifications.
            return false;
        }
    }

    /** The first IPv4 address that is not a loopback one, "" when there is none. */
    public static String getPhoneIPAddress() {
        return getAddress(false);
    }

    /** The first IPv6 address that is not a loopback or link-local one, "" when there is none. */
    public static String getLocalIpAddress() {
        return getAddress(true);
    }

    private static String getAddress(boolean ipv6) {
        try {
            // Interfaces and their addresses are walked in the order the system lists them and the
            // first match wins, so a device on several networks reports whichever comes first.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // Link-local addresses are skipped for IPv4 as well, so a 169.254.x.x address
                    // is never returned.
                    if (address.isLoopbackAddress() || address.isLinkLocalAddress()) {
                        continue;
                    }
                    if (ipv6 ? address instanceof Inet6Address : address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // Any failure while listing interfaces is printed and treated as no address.
            e.printStackTrace();
        }
        return "";
    }

    /** The wlan0 hardware address as "aa:bb:...", "" when it can't be read. */
    public static String getMacAddress() {
        try {
            NetworkInterface ni = NetworkInterface.getByName("wlan0");
            // Null when there is no wlan0 interface or it reports no hardware address; both give
            // "".
            byte[] mac = ni == null ? null : ni.getHardwareAddress();
            if (mac == null) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : mac) {
                // A colon goes before every byte but the first.
                if (sb.length() > 0) {
                    sb.append(':');
                }
                // Masking with 0xff turns a negative byte such as (byte) 0xAB into 171, printed
                // "ab", and %02x pads 0x0A to "0a", so {0x02, 0x0A, 0xAB} gives "02:0a:ab".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** Total memory in MB. */
    public static String getMemory() {
        Context context = SportsGamesApplicationLike.getMyApplicationContext();
        ActivityManager am = context == null ? null : (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return "";
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        // totalMem is in bytes and the integer division truncates: 3,900,000,000 bytes gives
        // "3719".
        return String.valueOf(info.totalMem / (1024 * 1024));
    }

    public static String getCurrentTimeZone() {
        // A zone ID such as "Asia/Shanghai", not an offset.
        return TimeZone.getDefault().getID();
    }

    public static String getCurrentLanguage() {
        // The language code alone, such as "zh", with no country part.
        return Locale.getDefault().getLanguage();
    }
}
