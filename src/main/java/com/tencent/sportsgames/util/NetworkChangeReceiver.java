package com.tencent.sportsgames.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Connectivity broadcasts for NetworkUtils: a burst of changes is told to the listeners once,
 * half a second after the last one.
 */
final class NetworkChangeReceiver extends BroadcastReceiver {

    final NetworkUtils networkUtils;

    NetworkChangeReceiver(NetworkUtils networkUtils) {
        this.networkUtils = networkUtils;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (networkUtils.mHandler == null) {
            return;
        }
        networkUtils.mHandler.removeCallbacks(networkUtils.netRunnable);
        networkUtils.mHandler.postDelayed(networkUtils.netRunnable, 500);
    }
}
