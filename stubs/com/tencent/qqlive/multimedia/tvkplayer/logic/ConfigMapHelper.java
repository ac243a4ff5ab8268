// Stand-in for the video player SDK (not served): merges request parameters into a config map.
package com.tencent.qqlive.multimedia.tvkplayer.logic;

import java.util.Map;

public class ConfigMapHelper {
    /**
     * Keys the config map lacks are taken from the request parameters.
     */
    public static void mergeConfigMap(Map<String, String> configMap, Map<String, String> requestParams) {
        if (configMap == null || requestParams == null) {
            return;
        }
        for (Map.Entry<String, String> e : requestParams.entrySet()) {
            if (!configMap.containsKey(e.getKey())) {
                configMap.put(e.getKey(), e.getValue());
            }
        }
    }

    public static void apply(Map<String, String> configMap, Map<String, String> requestParams) {
        mergeConfigMap(configMap, requestParams);
    }
}
