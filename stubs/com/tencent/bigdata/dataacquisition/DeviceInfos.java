// Stand-in for the device-data SDK (not served by any registry): the network type from Android's
// ConnectivityManager (0 none, 1 Wi-Fi, 2 mobile, 3 other).
package com.tencent.bigdata.dataacquisition;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class DeviceInfos {
    public static byte getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 1;
        }
        return (byte) (info.getType() == ConnectivityManager.TYPE_MOBILE ? 2 : 3);
    }
}
