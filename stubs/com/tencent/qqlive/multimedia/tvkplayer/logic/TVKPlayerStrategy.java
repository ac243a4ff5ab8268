// Stand-in for the video player SDK (not served): which player core, definition and format are
// tried. Only the system player can be had (its type is 1), and formats are the server's own.
package com.tencent.qqlive.multimedia.tvkplayer.logic;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.cgilogic.TVKVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.cgilogic.live.TVKLiveVideoInfo;

import java.util.ArrayList;

public class TVKPlayerStrategy {
    public static boolean isSelfPlayerAvailable(Context context) {
        return false;
    }

    /**
     * The requested definition, or "auto" when none was asked for.
     */
    public static String getPlayerDef(Context context, TVKPlayerVideoInfo videoInfo, String definition) {
        return TextUtils.isEmpty(definition) ? "auto" : definition;
    }

    /**
     * 0: the server picks the format.
     */
    public static int getFirstTryFormatForVOD(Context context, TVKPlayerVideoInfo videoInfo, String definition) {
        return 0;
    }

    public static int getServerPreferredFormat(TVKVideoInfo videoInfo) {
        return videoInfo == null ? 0 : videoInfo.getDlType();
    }

    public static int getServerLiveFormat(TVKLiveVideoInfo videoInfo) {
        return 0;
    }

    public static ArrayList<Integer> getPlayerTryList(Context context, TVKPlayerVideoInfo videoInfo, String definition,
                                                      int hevcLevel, boolean isHevc, int preType, StringBuilder debugLog,
                                                      boolean videoHevc, boolean audioEac3, String flag) {
        ArrayList<Integer> list = new ArrayList<>();
        list.add(1);
        return list;
    }
}
