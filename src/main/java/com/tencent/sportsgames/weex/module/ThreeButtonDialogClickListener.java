/*
 * Maps which of an AppDialog's three buttons was clicked to an index string, and sends it to
 * JavaScript with result "success".
 */
package com.tencent.sportsgames.weex.module;

import com.taobao.weex.bridge.JSCallback;
import com.tencent.sportsgames.widget.AppDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 有三个按钮的提示弹窗的点击监听器
 */
final class ThreeButtonDialogClickListener implements AppDialog.OnClickListener {

    final WXEventModule eventModule;
    final JSCallback callback;

    ThreeButtonDialogClickListener(WXEventModule eventModule, JSCallback callback) {
        this.eventModule = eventModule;
        this.callback = callback;
    }

    /**
     * Neutral reports "0", positive "1" and negative "2". Any other index matches no case, and no
     * callback fires.
     */
    @Override
    public final void onDialogClick(int index) {
        // 按钮编号 -3、-1、-2 分别回调为 "0"、"1"、"2"
        switch (index) {
            // Each case builds its own map, so every call carries just the two keys result and
            // index.
            case AppDialog.BUTTON_NEUTRAL:
                if (callback != null) {
                    Map dialogRes3 = new HashMap();
                    dialogRes3.put("result", "success");
                    dialogRes3.put("index", "0");
                    callback.invoke(dialogRes3);
                }
                break;
            // Negative is reported as "2" though it is listed before positive; the order of the
            // cases does not change the mapping.
            case AppDialog.BUTTON_NEGATIVE:
                if (callback != null) {
                    Map dialogRes2 = new HashMap();
                    dialogRes2.put("result", "success");
                    dialogRes2.put("index", "2");
                    callback.invoke(dialogRes2);
                }
                break;
            case AppDialog.BUTTON_POSITIVE:
                if (callback != null) {
                    Map dialogRes1 = new HashMap();
                    dialogRes1.put("result", "success");
                    dialogRes1.put("index", "1");
                    callback.invoke(dialogRes1);
                }
                break;
        }
    }

}
