// Stand-in for the video player SDK (not served): which player core plays. The SDK's own (native)
// core can't be had.
package com.tencent.qqlive.multimedia.tvkplayer.logic;

import android.content.Context;

public class TVKPlayerStrategy {
    public static boolean isSelfPlayerAvailable(Context context) {
        return false;
    }
}
