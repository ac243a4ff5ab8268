/*
 * Both methods ask GameDataHandler for the configuration and let a callback object answer the
 * page; the value variant also hands that object the key.
 */
package com.tencent.sportsgames.weex.module;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.tencent.sportsgames.module.data.GameDataHandler;

/**
 * Module "app_info": gives a page the app's configuration, whole or one key's value.
 */
public class WXAppInfoModule extends WXModule {

    @JSMethod
    public void getAppConfig(JSCallback callback) {
        GameDataHandler.getInstance().getAppConfig(new AppInfoDataCallback(this, callback));
    }

    @JSMethod
    public void getAppConfigValue(String key, JSCallback callback) {
        // The whole configuration is fetched here too; picking the key's value is left to
        // AppInfoValueCallback.
        GameDataHandler.getInstance().getAppConfig(new AppInfoValueCallback(this, key, callback));
    }
}
