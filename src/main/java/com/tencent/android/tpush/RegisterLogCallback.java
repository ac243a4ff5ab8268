/*
 * Logs the result of push registration: success writes an info line with the token, and failure
 * writes an error line with the token, error code and message.
 */
package com.tencent.android.tpush;

import com.tencent.android.tpush.logging.TLogger;

final class RegisterLogCallback implements XGIOperateCallback {

    @Override
    public final void onSuccess(Object data, int flag) {
        TLogger.ii(XGPushManager.TAG,"XG register push success with token = "+data);
    }

    @Override
    public final void onFail(Object data, int errCode, String msg) {
        TLogger.ee(XGPushManager.TAG,"XG register push failed with token = "+data+", errCode =  "+errCode+", msg = "+msg);

    }
}
