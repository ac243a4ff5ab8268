/*
 * Binds and unbinds the device with XG push. Registration runs RegisterPushRunnable on a new
 * thread. Unregistering runs on the caller's thread: it turns off other push, removes the major
 * account's binding, then calls registerPush with "*".
 */
package com.tencent.sportsgames.util;

import android.content.Context;

import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.sportsgames.module.account.AccountHandler;

public class XgConnectUtil {

    public static void registerXG(final Context context) {
        // register xg for moving push
        new Thread(new RegisterPushRunnable(context)).start();
    }

    public static void unRegisterXG(final Context context) {
        XGPushConfig.enableOtherPush(context, false);
        XGPushManager.delAccount(context, AccountHandler.getInstance().getMajorAccount(), new UnbindAccountCallback());
        XGPushManager.registerPush(context, "*");
    }


}
