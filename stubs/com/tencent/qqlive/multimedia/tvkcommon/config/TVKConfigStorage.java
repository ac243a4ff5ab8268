// Stand-in for the video player SDK (not served): the saved player config, read at init.
package com.tencent.qqlive.multimedia.tvkcommon.config;

import android.content.Context;

public class TVKConfigStorage {
    public static String loadLocalConfig(Context context) {
        return LocalConfigStore.readPlayerConfig(context);
    }
}
