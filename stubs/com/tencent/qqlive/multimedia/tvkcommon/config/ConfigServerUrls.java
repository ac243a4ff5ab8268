// Stand-in for the video player SDK (not served): the base URLs of the player and ad config
// requests. The SDK's config server can't be had and no setting names one, so they are empty and
// those requests fail (the defaults stay).
package com.tencent.qqlive.multimedia.tvkcommon.config;

public class ConfigServerUrls {
    public static String playerConfigBaseUrl = "";
    public static String adConfigBaseUrl = "";

    /**
     * A fetched config carries no URLs this stand-in knows of.
     */
    public static void applyServerConfig(String config) {
    }
}
