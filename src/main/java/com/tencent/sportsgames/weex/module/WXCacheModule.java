/*
 * Keys are stored in the app's shared preferences under a prefix, and both methods run off the UI
 * thread (uiThread = false).
 */
package com.tencent.sportsgames.weex.module;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.tencent.sportsgames.cache.preference.SharedPreferencesUtil;

/**
 * Module "cache": a key/value store the pages keep across starts; an unknown key reads as "".
 */
public class WXCacheModule extends WXModule {
    /**
     * Key "token" is saved as "weex_cache_token", apart from the app's own entries.
     */
    private static final String PREFIX = "weex_cache_";

    @JSMethod(uiThread = false)
    public void setCache(String key, String value) {
        // A null value is stored as "", which getCache reads back as "".
        SharedPreferencesUtil.getInstance().saveString(PREFIX + key, value == null ? "" : value);
    }

    @JSMethod(uiThread = false)
    public void getCache(String key, JSCallback callback) {
        String value = SharedPreferencesUtil.getInstance().getString(PREFIX + key);
        // Without a callback the value is read and dropped.
        if (callback != null) {
            callback.invoke(value == null ? "" : value);
        }
    }
}
