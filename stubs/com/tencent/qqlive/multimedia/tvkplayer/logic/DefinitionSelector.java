// Stand-in for the video player SDK (not served): picks another definition from the list (ranked
// msd, sd, hd, shd, fhd, uhd); null when there is none.
package com.tencent.qqlive.multimedia.tvkplayer.logic;

import com.tencent.qqlive.multimedia.tvkcommon.utils.NumberParser;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKNetVideoInfo;

import java.util.ArrayList;

public class DefinitionSelector {
    /**
     * The highest definition below the current one.
     */
    public static String selectLowerDefinition(TVKNetVideoInfo.DefnInfo current, ArrayList<TVKNetVideoInfo.DefnInfo> list, int playType) {
        String best = null;
        if (current == null || list == null) {
            return null;
        }
        for (TVKNetVideoInfo.DefnInfo info : list) {
            if (NumberParser.compareDefinition(info.getDefn(), current.getDefn()) < 0
                    && (best == null || NumberParser.compareDefinition(info.getDefn(), best) > 0)) {
                best = info.getDefn();
            }
        }
        return best;
    }

    public static String getNextDefinition(TVKNetVideoInfo.DefnInfo current, ArrayList<TVKNetVideoInfo.DefnInfo> list, int playType) {
        return selectLowerDefinition(current, list, playType);
    }

    /**
     * Without a measure of what each definition needs, a slow download just steps down.
     */
    public static String selectDefinitionBySpeed(int speed, TVKNetVideoInfo.DefnInfo current, ArrayList<TVKNetVideoInfo.DefnInfo> list, int playType, long prePlayTime) {
        return selectLowerDefinition(current, list, playType);
    }
}
