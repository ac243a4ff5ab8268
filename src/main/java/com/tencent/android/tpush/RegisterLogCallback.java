package com.tencent.android.tpush;

import com.tencent.android.tpush.logging.TLogger;

/**
 * Default callback that only logs the register result. A null token prints as "null".
 */
final class RegisterLogCallback implements XGIOperateCallback {

    @Override
    public final void onSuccess(Object obj, int msg) {
        TLogger.ii(XGPushManager.TAG,"XG register push success with token = "+obj);
    }

    @Override
    public final void onFail(Object obj, int i, String s) {
        TLogger.ee(XGPushManager.TAG,"XG register push failed with token = "+obj+", errCode =  "+i+", msg = "+s);

    }
}
