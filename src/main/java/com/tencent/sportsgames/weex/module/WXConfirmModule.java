package com.tencent.sportsgames.weex.module;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.tencent.sportsgames.util.UiUtils;
import com.tencent.sportsgames.widget.UpdateDialog;

/**
 * Module "tiyue_modal": a confirm dialog; the page gets the text of the button pressed (closing
 * the dialog counts as cancel). One dialog at a time: a new one replaces the one still shown.
 */
public class WXConfirmModule extends WXModule {
    UpdateDialog activeDialog;

    @JSMethod
    public void confirm(JSONObject options, JSCallback callback) {
        String title = options == null ? "" : options.getString("title");
        String message = options == null ? "" : options.getString("message");
        String okTitle = options == null || options.getString("okTitle") == null ? "确定" : options.getString("okTitle");
        String cancelTitle = options == null || options.getString("cancelTitle") == null ? "取消" : options.getString("cancelTitle");
        if (activeDialog != null) {
            activeDialog.dismiss();
        }
        activeDialog = UiUtils.showUpadateDialog(mWXSDKInstance.getContext(), title == null ? "" : title,
                message == null ? "" : message, okTitle, cancelTitle,
                new ConfirmDialogCallback(this, callback, okTitle, cancelTitle));
        if (activeDialog != null) {
            activeDialog.setOnDismissListener(new ConfirmDismissListener(this));
        }
    }
}
