// Stand-in for the video player SDK (not served): the last fetched player and ad configs, kept on
// the device.
package com.tencent.qqlive.multimedia.tvkcommon.config;

import android.content.Context;

/**
 * Both configs share one preferences file under separate keys; a null context reads "" and saves
 * nothing.
 */
public class LocalConfigStore {
    private static final String PREFS = "tvk_config";

    private static String read(Context context, String key) {
        return context == null ? "" : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, "");
    }

    private static void save(Context context, String key, String value) {
        if (context != null) {
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).apply();
        }
    }

    public static String readPlayerConfig(Context context) {
        return read(context, "player_config");
    }

    public static void savePlayerConfig(Context context, String config) {
        save(context, "player_config", config);
    }

    public static String readAdConfig(Context context) {
        return read(context, "ad_config");
    }

    public static void saveAdConfig(Context context, String config) {
        save(context, "ad_config", config);
    }
}
