/*
 * Logs the outcome of a TPush register or unbind call. Only the data object is logged, and only
 * when it is not null.
 */
package com.tencent.sportsgames;

import android.util.Log;

import com.tencent.android.tpush.XGIOperateCallback;

final class XGRegisterCallback implements XGIOperateCallback {
    public final void onSuccess(Object data, int flag) {
        if (data != null) {
            Log.d("TPush", "注册解绑成功：" + data.toString());
        }
    }

    public final void onFail(Object data, int errCode, String msg) {
        if (data != null) {
            Log.d("TPush", "注册解绑失败：" + data.toString());
        }
    }
}
