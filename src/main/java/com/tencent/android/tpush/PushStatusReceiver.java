/*
 * A one-shot broadcast receiver that unregisters itself on its first broadcast. It may then
 * schedule a PushStatusTask to reconnect the push channel, and it forwards the intent to the
 * stored callback through a dispatched CallbackTask.
 */
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.android.tpush.otherpush.PushChannelManager;
import com.tencent.android.tpush.common.NetworkStateChecker;
import com.tencent.android.tpush.common.ReceiverUtil;
import com.tencent.android.tpush.common.TaskDispatcher;

final class PushStatusReceiver extends BroadcastReceiver {

    final XGIOperateCallback callback;

    PushStatusReceiver(XGIOperateCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Unregistering first limits this receiver to a single broadcast.
        ReceiverUtil.unregister(context, this);

        // Since && binds tighter than ||, this reads as (connected and FCM in use) or (other push
        // in use and its channel available).
        if (NetworkStateChecker.getInstance(context).isConnected() && XGPushConfig.isUsedFcmPush(context) ||
                XGPushConfig.isUsedOtherPush(context) && PushChannelManager.getInstance(context).isAvailable()) {
            try {
                TaskDispatcher.getInstance().execute(new PushStatusTask(this, context));
            } catch (Exception e) {
                // do nothing
            }
        }
        if (callback != null) {
            try {
                TaskDispatcher.getInstance().execute(new XGPushManager.CallbackTask(callback, context, intent, 1, 1));
            } catch (Exception e) {
                // do nothing
            }
        }
    }
}
