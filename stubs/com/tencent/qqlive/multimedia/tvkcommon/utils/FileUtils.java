// Stand-in for the video player SDK (not served): file helpers.
package com.tencent.qqlive.multimedia.tvkcommon.utils;

import java.io.File;

public class FileUtils {
    /**
     * A path or file:// URL of a file that exists.
     */
    public static boolean isLocalFile(String url) {
        if (url == null) {
            return false;
        }
        String path = url.startsWith("file://") ? url.substring(7) : url;
        return path.startsWith("/") && new File(path).exists();
    }
}
