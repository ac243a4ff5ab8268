/*
 * Asks the push channel manager to reconnect, and catches any Throwable so that a failure cannot
 * propagate out of run.
 */
package com.tencent.android.tpush;

import android.content.Context;

import com.tencent.android.tpush.otherpush.PushChannelManager;

final class PushStatusTask implements Runnable {

    final PushStatusReceiver receiver;
    final Context context;

    PushStatusTask(PushStatusReceiver receiver, Context context) {
        this.receiver = receiver;
        this.context = context;
    }

    @Override
    public final void run() {
        try {
            PushChannelManager.getInstance(context).reconnect();
        } catch (Throwable e) {
        }
    }
}
