/*
 * Wraps the app_data preferences file in a lazily created singleton with typed getters and
 * setters. Each save uses its own editor with apply, so reads see the value at once while the disk
 * write happens in the background. Saving several keys in a row therefore means several separate
 * writes.
 */
package com.tencent.sportsgames.cache.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.sportsgames.SportsGamesApplicationLike;

/**
 * SharedPreferences工具类: the app's own key-value store (privacy and first-run flags, Weex bundle
 * versions, report queues). Unlike SharedPreferencesGameUtil, keys are stored as given.
 */
public class SharedPreferencesUtil {
    /**
     * Double-checked locking: the volatile field lets threads skip the lock once the instance
     * exists. The second null check inside the lock stops two threads from both building one.
     */
    private volatile static SharedPreferencesUtil instance;
    private SharedPreferences mSharedPreferences;

    private SharedPreferencesUtil(Context context) {
        mSharedPreferences = context.getSharedPreferences("app_data", Context.MODE_PRIVATE);
    }

    public static SharedPreferencesUtil getInstance() {
        if (instance == null) {
            synchronized (SharedPreferencesUtil.class) {
                if (instance == null) {
                    // The singleton holds the application context, so it never keeps an activity
                    // alive.
                    instance = new SharedPreferencesUtil(SportsGamesApplicationLike.getMyApplicationContext().getApplicationContext());
                }
            }
        }
        return instance;
    }

    public void saveString(String key, String value) {
        mSharedPreferences.edit().putString(key, value).apply();
    }

    /** A missing key reads as "". */
    public String getString(String key) {
        return mSharedPreferences.getString(key, "");
    }

    public void saveInt(String key, int value) {
        mSharedPreferences.edit().putInt(key, value).apply();
    }

    /**
     * Returns the caller's default when the key is absent. A key stored as another type throws
     * ClassCastException.
     */
    public int getInt(String key, int defaultValue) {
        return mSharedPreferences.getInt(key, defaultValue);
    }

    public void saveLong(String key, long value) {
        mSharedPreferences.edit().putLong(key, value).apply();
    }

    /** A missing key reads as -1. */
    public long getLong(String key) {
        return mSharedPreferences.getLong(key, -1L);
    }

    public void saveBoolean(String key, boolean value) {
        mSharedPreferences.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key) {
        // A missing key reads as false.
        return mSharedPreferences.getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mSharedPreferences.getBoolean(key, defValue);
    }

    public boolean contains(String key) {
        return mSharedPreferences.contains(key);
    }

    /**
     * Removing a key that is not there changes nothing.
     */
    public void removeByKey(String key) {
        mSharedPreferences.edit().remove(key).apply();
    }
}
