/*
 * Logs the result of deleting one account, fixed at construction: success writes an info line with
 * the token, and failure writes an error line adding the error code and message.
 */
package com.tencent.android.tpush;

import com.tencent.android.tpush.logging.TLogger;

final class DelAccountLogCallback implements XGIOperateCallback {

    final String account;

    DelAccountLogCallback(String account) {
        this.account = account;
    }

    @Override
    public final void onSuccess(final Object data, int flag) {
        TLogger.ii(XGPushManager.TAG, "XG delAccountList:  " + account + " success " + "with token = " + data);

    }

    @Override
    public final void onFail(Object data, int errCode, String msg) {
        TLogger.ee(XGPushManager.TAG, "XG delAccountList " + account + " failed with token = " + data + ", errCode =  "
                + errCode + ", msg = " + msg);
    }
}
