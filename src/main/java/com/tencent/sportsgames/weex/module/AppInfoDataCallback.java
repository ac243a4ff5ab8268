/*
 * Sends the whole string map from the game data handler to the script callback, whether or not it
 * came from the cache. Failure and finish notifications send nothing back to the script.
 */
package com.tencent.sportsgames.weex.module;

import com.taobao.weex.bridge.JSCallback;
import com.tencent.sportsgames.module.data.GameDataHandler;

import java.util.HashMap;

final class AppInfoDataCallback implements GameDataHandler.CallBack {
    final WXAppInfoModule module;
    final JSCallback callback;

    AppInfoDataCallback(WXAppInfoModule module, JSCallback callback) {
        this.module = module;
        this.callback = callback;
    }

    @Override
    public final void onFail() {
    }

    @Override
    public final void onSuccess(HashMap<String, String> map, boolean fromCache) {
        callback.invoke(map);
    }

    @Override
    public final void onFinish() {
    }
}
