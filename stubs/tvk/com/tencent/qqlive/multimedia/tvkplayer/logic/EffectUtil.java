// Stand-in for the video player SDK (not served): the request parameters that video effects add.
// No effect engine can be had, so none are added.
package com.tencent.qqlive.multimedia.tvkplayer.logic;

import java.util.HashMap;
import java.util.Map;

public class EffectUtil {
    public static Map<String, String> getRequestParamsMap(String definition, int sysLevel) {
        return new HashMap<>();
    }
}
