// Stand-in for the video player SDK (not served): the app's host config, and the one a licence
// would carry (none: the licence check never passes).
package com.tencent.qqlive.multimedia.tvkcommon.config;

public class TVKHostConfig {
    public static String licenceHostConfig = "";
    private static String hostConfig = "";

    public static void parseLicenceConfig(String licenceConfig) {
        licenceHostConfig = licenceConfig == null ? "" : licenceConfig;
    }

    public static void setHostConfig(String config) {
        hostConfig = config;
    }
}
