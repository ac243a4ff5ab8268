// Stand-in for the video player SDK's licence check (not served): the licence server can't be had,
// so the app key is never authorized and no licence config comes back.
package com.tencent.qqlive.multimedia.tvkcommon.auth;

import android.content.Context;

public class TVKAuthManager {
    public static void init(Context context, String appKey) {
    }

    public static boolean isAuthorized() {
        return false;
    }

    public static String getLicenceConfig() {
        return "";
    }
}
