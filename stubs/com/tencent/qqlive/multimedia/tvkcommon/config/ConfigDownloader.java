// Stand-in for the video player SDK (not served): fetches a config file by URL.
package com.tencent.qqlive.multimedia.tvkcommon.config;

import java.io.IOException;

public class ConfigDownloader {
    /**
     * The body, or null when the request fails.
     */
    public static String download(String url) {
        try {
            return ConfigRequester.request(0, url);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
