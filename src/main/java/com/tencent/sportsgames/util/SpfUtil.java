/*
 * Wraps one private SharedPreferences file, opened once in the constructor; writes use apply, so
 * they reach memory at once and disk in the background.
 */
package com.tencent.sportsgames.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A named SharedPreferences file (first_login, versionpath, old_channel...).
 */
public class SpfUtil {
    private final SharedPreferences mPrefs;

    public SpfUtil(Context context, String name) {
        mPrefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void putPrefs(String key, String value) {
        mPrefs.edit().putString(key, value).apply();
    }

    public void putPrefs(String key, boolean value) {
        mPrefs.edit().putBoolean(key, value).apply();
    }

    public String getPrefsStr(String key, String defValue) {
        // Throws ClassCastException if the key was stored through the boolean putPrefs.
        return mPrefs.getString(key, defValue);
    }
}
