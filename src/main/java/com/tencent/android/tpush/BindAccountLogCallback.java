/*
 * Logs the result of binding one account, fixed at construction: success writes an info line with
 * the returned token, and failure writes an error line with the token, error code and message.
 */
package com.tencent.android.tpush;

import com.tencent.android.tpush.logging.TLogger;

final class BindAccountLogCallback implements XGIOperateCallback {

    final String account;

    BindAccountLogCallback(String account) {
        this.account = account;
    }

    @Override
    public final void onSuccess(final Object data, int flag) {
        TLogger.ii(XGPushManager.TAG, "XG bindAccountList:  " + account + " success " + "with token = " + data);
    }

    @Override
    public final void onFail(Object data, int errCode, String msg) {
        TLogger.ee(XGPushManager.TAG, "XG bindAccountList " + account + " failed with token = " + data + ", errCode =  "
                + errCode + ", msg = " + msg);
    }
}
