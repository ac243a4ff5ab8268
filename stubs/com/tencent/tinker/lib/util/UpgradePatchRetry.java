// Stand-in for Tinker's patch retry setting (not served by any registry): keeps the flag.
package com.tencent.tinker.lib.util;

import android.content.Context;

public class UpgradePatchRetry {
    private static UpgradePatchRetry sInstance;
    private boolean retryEnable;

    public static synchronized UpgradePatchRetry getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new UpgradePatchRetry();
        }
        return sInstance;
    }

    public void setRetryEnable(boolean enable) {
        retryEnable = enable;
    }
}
