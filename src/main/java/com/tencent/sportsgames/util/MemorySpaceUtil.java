package com.tencent.sportsgames.util;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class MemorySpaceUtil {
    /**
     * Returns whether extneral memory available
     *
     * @return whether extneral memory available. return true means can save
     */
    public static boolean isExternalMemoryAvailable() {
        // used to check external memory whether can be store
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    /**
     * Returns whether inside memory have enough space
     *
     * @param size target size
     * @return whether ROM have enough space
     */
    public static boolean isEnoughRomSpace(long size) {

        long blockSize = 0;
        long mTotal = 0;
        long availCount = 0;

        StatFs statFs = null;
        try {
            statFs = new StatFs(Environment.getDataDirectory().getPath());
            // The int results of these getters are stored in long variables before multiplying, so
            // byte totals above 2 GiB do not overflow.
            availCount = statFs.getAvailableBlocks();
            blockSize = statFs.getBlockSize();
            long totalCount = statFs.getBlockCount();
            mTotal = blockSize * totalCount;
        } catch (Exception e) {
            // Any StatFs failure reports not enough space.
            return false;
        }
        // A zero total also reports false. Free space must be strictly greater than size.
        return mTotal != 0 ? (blockSize * availCount) > size
                : false;
    }

    /**
     * Returns inside memory available size
     *
     * @return available size
     */
    public static long getAvailableInternalMemorySize() {
        File dir = Environment.getDataDirectory();
        StatFs stat = new StatFs(dir.getPath());
        long blockSize = stat.getBlockSize();
        long availabeBlocks = stat.getAvailableBlocks();
        // The product is long because both factors are long locals.
        return availabeBlocks * blockSize;
    }

    /**
     * Returns total space of inside memory.
     *
     * @return total space of ROM
     */
    public static long getTotalInternalMemorySize() {
        File dir = Environment.getDataDirectory();

        StatFs stat = new StatFs(dir.getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        return totalBlocks * blockSize;
    }

    /**
     * Returns SD card available space, cannot content use space.
     *
     * @return available space of SD card. return -1 means no SD card
     */
    public static long getAvailableExternalMemorySize() {
        // Returns -1 when external storage is not mounted.
        if (isExternalMemoryAvailable()) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            return availableBlocks * blockSize;
        } else {
            return -1;
        }
    }

    /**
     * free space in the directory
     * @param storageDirectory directory
     * @return available size
     */
    public static long getAvailableMemorySize(File storageDirectory){
        // Returns -1 for a null or non-existent directory instead of querying StatFs.
        if (null == storageDirectory || !storageDirectory.exists()){
            return -1;
        } else {
            StatFs stat = new StatFs(storageDirectory.getPath());
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            return availableBlocks * blockSize;
        }
    }

    /**
     * Returns total space of SD card(Rom)
     *
     * @return total space of SD card. return -1 means no SD card
     */
    public static long getTotalExternalMemorySize() {
        if (isExternalMemoryAvailable()) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long totalBlocks = stat.getBlockCount();
            return totalBlocks * blockSize;
        } else {
            return -1;
        }
    }

    /**
     * total space in the directory
     * @param storageDirectory directory
     * @return total size
     */
    public static long getTotalMemorySize(File storageDirectory){
        if (null == storageDirectory || !storageDirectory.exists()){
            return -1;
        } else {
            StatFs stat = new StatFs(storageDirectory.getPath());
            long blockSize = stat.getBlockSize();
            long totalBlocks = stat.getBlockCount();
            return totalBlocks * blockSize;
        }
    }

    /**
     * Formate bytes size to readable size, only support to KiB and MiB.
     *
     * @param size target size
     * @return readable size
     */
    public static String formatSize(long size) {
        // Division truncates. 1536 gives "1KiB", 5000000 gives "4MiB", and values under 1024 get
        // no suffix. Sizes never go above MiB, so 2097152 MiB prints as "2,097,152MiB".
        String suffix = null;

        if (size >= 1024) {
            suffix = "KiB";
            size /= 1024;
            if (size >= 1024) {
                suffix = "MiB";
                size /= 1024;
            }
        }

        StringBuilder resultBuffer = new StringBuilder(Long.toString(size));
        // Commas go in every three digits, counting from the right, e.g. 1023 becomes "1,023".
        int commaOffset = resultBuffer.length() - 3;
        while (commaOffset > 0) {
            resultBuffer.insert(commaOffset, ',');
            commaOffset -= 3;
        }

        if (suffix != null) {
            resultBuffer.append(suffix);
        }
        return resultBuffer.toString();
    }

    public static final boolean isInternalSDcardAvaliable() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    static final int ERROR = -1;
}
