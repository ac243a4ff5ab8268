package com.tencent.sportsgames.helper.imageloader;

import android.content.Context;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;

import java.io.File;
import java.math.BigDecimal;

/**
 * Size and clearing of Glide's image caches.
 */
public class GlideCacheUtil {
    private static volatile GlideCacheUtil instance;

    public static GlideCacheUtil getInstance() {
        if (instance == null) {
            synchronized (GlideCacheUtil.class) {
                if (instance == null) {
                    instance = new GlideCacheUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Clears the disk cache (off the main thread, as Glide requires) and the memory cache (on the
     * main thread only, as Glide requires).
     */
    public void clearImageAllCache(Context context) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            new Thread(new DiskCacheClearTask(this, context)).start();
            Glide.get(context).clearMemory();
        } else {
            new DiskCacheClearTask(this, context).run();
        }
    }

    /**
     * Size of the disk cache folder, formatted by getFormatSize ("0.0KB" when empty).
     */
    public String getCacheSize(Context context) {
        File dir = new File(context.getCacheDir(), InternalCacheDiskCacheFactory.DEFAULT_DISK_CACHE_DIR);
        return getFormatSize(getFolderSize(dir));
    }

    private long getFolderSize(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getFolderSize(f);
            }
        }
        return size;
    }

    /**
     * Bytes as KB below 1 MB, then MB, GB and TB, with one decimal: 0 gives "0.0KB", 1536 gives
     * "1.5KB", 3 * 1024 * 1024 gives "3.0MB".
     */
    public static String getFormatSize(double size) {
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = size / 1024;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return new BigDecimal(value).setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString() + units[unit];
    }
}
