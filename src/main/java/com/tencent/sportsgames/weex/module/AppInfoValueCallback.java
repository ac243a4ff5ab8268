/*
 * Picks one key out of the map that the game data handler returns and sends its value to the
 * script callback. Failure and finish notifications are ignored.
 */
package com.tencent.sportsgames.weex.module;

import com.taobao.weex.bridge.JSCallback;
import com.tencent.sportsgames.module.data.GameDataHandler;

import java.util.HashMap;

final class AppInfoValueCallback implements GameDataHandler.CallBack {
    final WXAppInfoModule module;
    final String key;
    final JSCallback callback;

    AppInfoValueCallback(WXAppInfoModule module, String key, JSCallback callback) {
        this.module = module;
        this.key = key;
        this.callback = callback;
    }

    @Override
    public final void onFail() {
    }

    @Override
    public final void onSuccess(HashMap<String, String> map, boolean fromCache) {
        // If the key is absent, the script receives the empty string. If the key is present, its
        // stored value is passed as it is.
        String value = "";

        if(map.containsKey(key)) {
            value = map.get(key);
        }

        if(callback != null) {
            callback.invoke(value);
        }

    }

    @Override
    public final void onFinish() {
    }
}
