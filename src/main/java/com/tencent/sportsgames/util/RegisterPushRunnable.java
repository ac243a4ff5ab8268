package com.tencent.sportsgames.util;

import android.content.Context;

import com.tencent.android.tpush.XGPushManager;
import com.tencent.sportsgames.module.account.AccountHandler;

/**
 * XgConnectUtil.registerXG's work, off the calling thread: registers push for the major
 * account.
 */
final class RegisterPushRunnable implements Runnable {

    final Context context;

    RegisterPushRunnable(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        XGPushManager.registerPush(context, AccountHandler.getInstance().getMajorAccount());
    }
}
