// Stand-in for the push SDK's receiver helper.
package com.tencent.android.tpush.common;

import android.content.BroadcastReceiver;
import android.content.Context;

public class ReceiverUtil {
    /** Unregisters the receiver; one that is not registered (any more) is passed over. */
    public static void unregister(Context context, BroadcastReceiver receiver) {
        try {
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException notRegistered) {
            // already gone
        }
    }
}
