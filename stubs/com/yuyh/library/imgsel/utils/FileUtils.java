// Stand-in for the yuyh image selector (com.yuyh.imgsel:library), which no registry serves here:
// where the camera's pictures go.
package com.yuyh.library.imgsel.utils;

import android.content.Context;

import java.io.File;
import java.io.IOException;

public class FileUtils {
    /** The app's external cache folder, or its cache folder without external storage. */
    public static String createRootPath(Context context) {
        File dir = context.getExternalCacheDir();
        return (dir != null ? dir : context.getCacheDir()).getAbsolutePath();
    }

    public static void createFile(File file) {
        try {
            File parent = file.getParentFile();
            if (parent != null && !parent.isDirectory()) {
                parent.mkdirs();
            }
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static String getApplicationId(Context context) {
        return context.getPackageName();
    }
}
