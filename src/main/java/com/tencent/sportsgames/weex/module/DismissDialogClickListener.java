/*
 * Sends JavaScript a fixed success result with index "0" for any AppDialog click, so the caller
 * learns only that the dialog was answered.
 */
package com.tencent.sportsgames.weex.module;

import com.taobao.weex.bridge.JSCallback;
import com.tencent.sportsgames.widget.AppDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 弹窗的点击监听器，无论点击哪个按钮都回调 index 为 0 的结果
 */
final class DismissDialogClickListener implements AppDialog.OnClickListener {

    final WXEventModule eventModule;
    final JSCallback callback;

    DismissDialogClickListener(WXEventModule eventModule, JSCallback callback) {
        this.eventModule = eventModule;
        this.callback = callback;
    }

    @Override
    public final void onDialogClick(int index) {
        // The button number is never read. A null callback skips the report, so nothing is built
        // or sent.
        if (callback != null) {
            Map dialogRes = new HashMap();
            dialogRes.put("result", "success");
            dialogRes.put("index", "0");
            callback.invoke(dialogRes);
        }
    }
}
