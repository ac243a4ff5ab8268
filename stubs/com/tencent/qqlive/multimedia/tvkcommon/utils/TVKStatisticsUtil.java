// Stand-in for the video player SDK's statistics (not served): nothing is collected.
package com.tencent.qqlive.multimedia.tvkcommon.utils;

import android.content.Context;

public class TVKStatisticsUtil {
    public static void init(Context context) {
    }
}
