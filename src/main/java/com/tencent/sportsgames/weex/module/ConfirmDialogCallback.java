/*
 * Turns a button click on the update-style dialog into one of two strings fixed at construction
 * and sends that string to the script callback.
 */
package com.tencent.sportsgames.weex.module;

import com.taobao.weex.bridge.JSCallback;
import com.tencent.sportsgames.widget.UpdateDialog;

final class ConfirmDialogCallback implements UpdateDialog.OnClickListener {
    final WXConfirmModule module;
    final JSCallback callback;
    final String confirmValue;
    final String cancelValue;

    ConfirmDialogCallback(WXConfirmModule module, JSCallback callback, String confirmValue, String cancelValue) {
        this.module = module;
        this.callback = callback;
        this.confirmValue = confirmValue;
        this.cancelValue = cancelValue;
    }

    @Override
    public final void onDialogClick(int which) {
        if(which == UpdateDialog.BUTTON_POSITIVE && callback != null) {
            callback.invoke(confirmValue);
        }

        if(which == UpdateDialog.BUTTON_NEGATIVE && callback != null) {
            callback.invoke(cancelValue);
        }

        if(which == UpdateDialog.BUTTON_NEUTRAL && callback != null) {
            callback.invoke(cancelValue);
        }

    }
}
