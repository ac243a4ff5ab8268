/*
 * Reports each finished share to JavaScript as a map holding the tap type and the share type, and
 * keeps the callback usable for later results.
 */
package com.tencent.sportsgames.weex.module;

import com.taobao.weex.bridge.JSCallback;
import com.tencent.sportsgames.helper.share.OnShareCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * 分享的结束的时候的监听器
 */
final class ShareFinishListener implements OnShareCallBack {

    final WXShareModule shareModule;
    final JSCallback callback;

    ShareFinishListener(WXShareModule shareModule, JSCallback callback) {
        this.shareModule = shareModule;
        this.callback = callback;
    }

    /**
     * resultCode is ignored; only tapType and shareType reach JS.
     */
    @Override
    public final void onShareFinish(int resultCode, String tapType, int shareType) {
        Map shareRes = new HashMap();
        shareRes.put("tapType", tapType);
        // The "shareSuccess" key holds shareType unchanged, so a shareType of 1 arrives as the
        // number 1, not as a boolean.
        shareRes.put("shareSuccess", shareType);
        if (callback != null) {// 回调保持存活，可多次收到分享结果
            callback.invokeAndKeepAlive(shareRes);
        }
    }

}
