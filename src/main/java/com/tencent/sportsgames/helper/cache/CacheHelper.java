/*
 * Builds per-account disk cache keys from the account handler's current state and writes
 * Serializable values through CacheDiskUtils. Two of the key builders return an empty string when
 * their account condition fails, and both put methods skip the write on an empty key. A key
 * builder can therefore feed a put directly, without a separate login check.
 */
package com.tencent.sportsgames.helper.cache;

import android.text.TextUtils;

import com.blankj.utilcode.util.CacheDiskUtils;
import com.tencent.sportsgames.module.account.AccountHandler;

import java.io.Serializable;

public class CacheHelper {

    /**
     * 拼接 用户缓存 的key，以防冲突
     */
    public static String getAccountCacheKey(String keyName) {
        String cacheKey = keyName;
        // With no major account the bare keyName is used, so logged-out data shares one key: home
        // with account 123 gives home_123, otherwise home.
        if (!TextUtils.isEmpty(AccountHandler.getInstance().getMajorAccount())) {
            cacheKey += "_" + AccountHandler.getInstance().getMajorAccount();
        }
        return cacheKey;
    }


    /**
     * 拼接 用户缓存 的key，以防冲突
     * 仅仅在 已经登录的时候 判断账号. 适用于 只有这一个账号的时候可以进行缓存
     */
    public static String getOnlyAccountCacheKey(String keyName) {
        String cacheKey = "";
        // Stays empty unless the user is logged in and has a non-empty major account.
        if (AccountHandler.getInstance().isLogin() && !TextUtils.isEmpty(AccountHandler.getInstance().getMajorAccount())) {
            cacheKey = keyName + "_" + AccountHandler.getInstance().getMajorAccount();
        }
        return cacheKey;
    }

    /**
     * 拼接 用户缓存 的key，以防冲突
     * 仅仅在 已经登录的时候 判断账号. 适用于 只有这一个账号的时候可以进行缓存
     */
    public static String getCurrentAccountCacheKey(String keyName) {
        String cacheKey = "";
        if (AccountHandler.getInstance().isLogin()) {
            // The account ID is not checked for emptiness here, so a logged-in user with an empty
            // ID gives keyName followed by an underscore.
            cacheKey = keyName + "_" + AccountHandler.getInstance().getAccountId();
        }
        return cacheKey;
    }


    /**
     * 缓存 用户数据
     */
    public static void putAccountCache(String cacheKey, Serializable value) {
        // An empty key means the account condition failed, so nothing is stored.
        if (TextUtils.isEmpty(cacheKey)) {
            return;
        }

        CacheDiskUtils.getInstance().put(cacheKey, value);
    }

    /**
     * 根据key 缓存 用户数据 设定时间
     */
    public static void putAccountCache(String cacheKey, Serializable value, int saveTime) {
        if (TextUtils.isEmpty(cacheKey)) {
            return;
        }

        // saveTime is handed to CacheDiskUtils as the entry's lifetime.
        CacheDiskUtils.getInstance().put(cacheKey, value, saveTime);
    }
}
