package com.tencent.sportsgames.helper.url;

import android.text.TextUtils;
import android.util.Patterns;

import com.tencent.sportsgames.module.data.GameDataHandler;

import java.util.HashMap;

public class UrlHelper {
    /**
     * Play page bases for Tencent Video (vid=) and bilibili (aid= or bvid=) links, and the
     * Tencent Video cover template (%s is the vid). They come from the app config.
     */
    public static String txLink;
    public static String biliLink;
    public static String txPicUrl;

    /**
     * A web address, with or without its scheme, e.g. "https://example.com/a?b=1".
     */
    public static boolean isLink(String text) {
        return !TextUtils.isEmpty(text) && Patterns.WEB_URL.matcher(text.trim()).matches();
    }

    /**
     * Loads the video link bases from the app config (Forum.getAppConfig, cached) and hands the
     * config to the callback, which may be null.
     */
    public static void getVideoInfo(String vid, final GameDataHandler.CallBack callBack) {
        GameDataHandler.getInstance().getAppConfig(new GameDataHandler.CallBack() {
            @Override
            public void onSuccess(HashMap<String, String> config, boolean isCache) {
                txLink = config.get("txLink");
                biliLink = config.get("biliLink");
                txPicUrl = config.get("txPicUrl");
                if (callBack != null) callBack.onSuccess(config, isCache);
            }

            @Override
            public void onFail() {
                if (callBack != null) callBack.onFail();
            }

            @Override
            public void onFinish() {
                if (callBack != null) callBack.onFinish();
            }
        });
    }
}
