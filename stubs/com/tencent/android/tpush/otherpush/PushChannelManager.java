// Stand-in for the push SDK's link to a phone maker's push channel. No such channel is on this
// device, so none is available and there is nothing to reconnect.
package com.tencent.android.tpush.otherpush;

import android.content.Context;

public class PushChannelManager {
    private static final PushChannelManager INSTANCE = new PushChannelManager();

    public static PushChannelManager getInstance(Context context) {
        return INSTANCE;
    }

    public boolean isAvailable() {
        return false;
    }

    public void reconnect() {
    }
}
