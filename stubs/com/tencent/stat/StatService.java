// Stand-in for the MTA analytics SDK (com.tencent.stat), the maker's service, not rebuilt here:
// it takes the app's calls and keeps the events it is given in memory; nothing is sent.
package com.tencent.stat;

import android.app.Application;
import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class StatService {
    /** Event ids tracked so far, in order. */
    public static final List<String> events = new ArrayList<>();
    public static boolean started;

    public static boolean startStatService(Context context, String appKey, String sdkVersion) throws MtaSDkException {
        started = true;
        return true;
    }

    public static void registerActivityLifecycleCallbacks(Application application) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void trackCustomEvent(Context context, String eventId, String... args) {
        events.add(eventId);
    }

    public static void trackCustomKVEvent(Context context, String eventId, Properties properties) {
        events.add(eventId);
    }

    public static void trackCustomBeginKVEvent(Context context, String eventId, Properties properties) {
        events.add(eventId);
    }

    public static void trackCustomEndKVEvent(Context context, String eventId, Properties properties) {
        events.add(eventId);
    }

    public static void reportQQ(Context context, String qq) {
    }

    public static void reportAccount(Context context, StatAccount account) {
    }

    public static void reportAppMonitorStat(Context context, StatAppMonitor monitor) {
    }

    public static void reportCustomProperty(Context context, JSONObject properties) {
    }
}
