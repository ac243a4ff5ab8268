/*
 * Hands out MMKV stores typed as SharedPreferences, so callers keep the SharedPreferences
 * interface while reads and writes go to MMKV. The first getSp call initializes MMKV. Each name
 * then gets one cached instance, and when that instance is first created the same-named
 * SharedPreferences file is copied into it.
 */
package com.tencent.sportsgames.cache.preference;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.mmkv.MMKV;
import com.tencent.sportsgames.util.Logger;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 用Mmkv集成到现有使用SharedPreference的代码里
 * 在该类内部处理Mmkv的读写，对外接口依然为SharedPreference，避免在读写的地方改动
 */
public class MmkvWrapper {
    private static final String TAG = "MmkvSpWrapper";
    /**
     * Set after the first init so that later getSp calls skip MMKV.initialize.
     */
    private static AtomicBoolean inited = new AtomicBoolean(false);
    private static final String ENCRYPT_KEY = "";

    /**
     * Keyed by name only, so a later getSp with the same name returns the first instance whatever
     * encrypt flag it passes.
     */
    private static ConcurrentHashMap<String, MMKV> encryptedMap = new ConcurrentHashMap<>();

    public static SharedPreferences getSp(Application app, String name) {
        return getSp(app, name, false);
    }

    /**
     * 返回MMKV实例，首次获取时会把同名SharedPreferences的数据迁移进来并清空原SharedPreferences
     *
     * @param encrypt: 是否使用加密密钥创建mmkv
     */
    public static SharedPreferences getSp(Application app, String name, boolean encrypt) {
        long start = System.currentTimeMillis();

        if (!inited.get()) {
            init(app);
            inited.set(true);
        }

        // 同一个操作多处使用的话，引用不一样数据不一致，需要放缓存
        if (encryptedMap.containsKey(name)) {
            return encryptedMap.get(name);
        }

        MMKV mmkv;
        if (encrypt) {
            mmkv = MMKV.mmkvWithID(name, MMKV.MULTI_PROCESS_MODE, ENCRYPT_KEY);
        } else {
            mmkv = MMKV.mmkvWithID(name, MMKV.MULTI_PROCESS_MODE);
        }

        encryptedMap.put(name, mmkv);
        long lastTs = System.currentTimeMillis();
        Logger.log(TAG, "getSp get mmkv cost " + (lastTs - start));
        // Runs only when this process first creates the store for a name; because the file is
        // cleared right after the import, a later first-time call imports nothing from it.
        SharedPreferences sp = app.getSharedPreferences(name, Context.MODE_PRIVATE);
        mmkv.importFromSharedPreferences(sp);
        sp.edit().clear().apply();
        Logger.log(TAG, "getSp migrate cost " + (System.currentTimeMillis() - lastTs));
        return mmkv;
    }

    private static void init(Application app) {
        MMKV.initialize(app);
    }
}
