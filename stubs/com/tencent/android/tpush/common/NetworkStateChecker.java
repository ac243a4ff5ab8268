// Stand-in for the push SDK's network check, on ConnectivityManager.
package com.tencent.android.tpush.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkStateChecker {
    private final Context context;

    private NetworkStateChecker(Context context) {
        this.context = context.getApplicationContext();
    }

    public static NetworkStateChecker getInstance(Context context) {
        return new NetworkStateChecker(context);
    }

    public boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
