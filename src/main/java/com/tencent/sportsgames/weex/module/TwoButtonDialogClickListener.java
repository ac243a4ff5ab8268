/*
 * Turns a click on a two-button AppDialog into a success map for JavaScript. The positive button
 * is reported as index "0" and the negative as "1".
 */
package com.tencent.sportsgames.weex.module;

import com.taobao.weex.bridge.JSCallback;
import com.tencent.sportsgames.widget.AppDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 有两个按钮的提示弹窗的点击监听器
 */
final class TwoButtonDialogClickListener implements AppDialog.OnClickListener {
    final WXEventModule eventModule;
    final JSCallback callback;

    TwoButtonDialogClickListener(WXEventModule eventModule, JSCallback callback) {
        this.eventModule = eventModule;
        this.callback = callback;
    }

    @Override
    public final void onDialogClick(int index) {// index 为被点击按钮的编号（-1、-2），回调时转换为 "0"、"1"
        // Only the two named buttons are handled. A neutral or any other index matches no case,
        // and the callback is never invoked.
        switch (index) {
            case AppDialog.BUTTON_NEGATIVE:
                // Each branch checks the callback itself, so a null callback just skips the
                // report.
                if (callback != null) {
                    Map dialogRes2 = new HashMap();
                    dialogRes2.put("result", "success");
                    dialogRes2.put("index", "1");
                    callback.invoke(dialogRes2);
                }
                break;
            case AppDialog.BUTTON_POSITIVE:
                if (callback != null) {
                    Map dialogRes1 = new HashMap();
                    dialogRes1.put("result", "success");
                    dialogRes1.put("index", "0");
                    callback.invoke(dialogRes1);
                }
                break;
        }
    }
}
