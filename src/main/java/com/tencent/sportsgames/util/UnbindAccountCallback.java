/*
 * Logs under the TPush tag whether the push service unbound the account: the data on success, and
 * the data, error code and message on failure.
 */
package com.tencent.sportsgames.util;

import com.tencent.android.tpush.XGIOperateCallback;

/**
 * Logs the outcome of XgConnectUtil.unRegisterXG's account unbinding.
 */
final class UnbindAccountCallback implements XGIOperateCallback {

    @Override
    public final void onSuccess(Object data, int flag) {
        Logger.log("TPush", "解绑成功：" + data);
    }

    @Override
    public final void onFail(Object data, int errCode, String msg) {
        Logger.log("TPush", "解绑失败：" + data + "," + errCode + "," + msg);
    }
}
