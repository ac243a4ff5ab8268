/*
 * Receives the registration result broadcast for one register request and holds the request intent
 * and the caller's callback. It drops replies whose sequence number differs, hands results from
 * another push channel to the register cache, and otherwise dispatches the callback and
 * unregisters.
 */
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.android.tpush.common.ReceiverUtil;
import com.tencent.android.tpush.common.TaskDispatcher;
import com.tencent.android.tpush.logging.TLogger;
import com.tencent.android.tpush.register.RegisterCacheManager;

final class RegisterCallbackReceiver extends BroadcastReceiver{

    final Intent intent;
    final XGIOperateCallback callback;

    RegisterCallbackReceiver(Intent intent, XGIOperateCallback callback) {
        this.intent = intent;
        this.callback = callback;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // A missing seq reads as 0 and disables the check: request seq 5 with reply seq 7 is
        // ignored, while 5 with 0 passes.
        long seq = this.intent.getLongExtra("seq", 0);
        long res = intent.getLongExtra("seq", 0);

        if(seq != 0 && res != 0 && seq != res){
            TLogger.ww(XGPushManager.TAG, "Action -> Register error callback, give up thie broadcast");
            return;
        }

        long pushChannelIndex = intent.getLongExtra("otherPushType", -1);
        if (pushChannelIndex == 1111) {
            // results from another push channel go to the register cache manager
            RegisterCacheManager.getInstance().saveResponse(context, intent);
            return;
        }

        if(XGPushConfig.enableDebug) {
            TLogger.ii(XGPushManager.TAG,"Register call back to "+context.getPackageName());
        }

        try {
            TaskDispatcher.getInstance().execute(new XGPushManager.CallbackTask(callback, context, intent, 1, 0));
        } catch (Exception e) {
            // do nothing
        }

        // Unregistering happens only on this path, so dropped or cached broadcasts leave the
        // receiver registered for a later reply.
        ReceiverUtil.unregister(context, this);
    }
}
