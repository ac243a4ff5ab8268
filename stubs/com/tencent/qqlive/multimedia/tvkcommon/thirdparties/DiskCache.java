// Stand-in for the video player SDK (not served): strings cached in the app's cache folder.
package com.tencent.qqlive.multimedia.tvkcommon.thirdparties;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * get gives null if the folder can't be made; unreadable keys read null; failed writes are
 * dropped.
 */
public class DiskCache {
    private final File dir;

    private DiskCache(File dir) {
        this.dir = dir;
    }

    public static DiskCache get(Context context) {
        File dir = new File(context.getCacheDir(), "tvk_disk_cache");
        return dir.isDirectory() || dir.mkdirs() ? new DiskCache(dir) : null;
    }

    public String getAsString(String key) {
        File file = new File(dir, key);
        try {
            return file.isFile() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : null;
        } catch (IOException e) {
            return null;
        }
    }

    public void put(String key, String value) {
        try {
            Files.write(new File(dir, key).toPath(), value.getBytes(StandardCharsets.UTF_8));
        } catch (IOException ignored) {
        }
    }
}
