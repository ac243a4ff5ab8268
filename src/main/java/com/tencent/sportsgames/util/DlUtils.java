/*
 * Supports downloads with progress dialogs and storage checks that decide where a file of a given
 * size can go. getPerfectDlPath prefers mounted external storage, falls back to the app's files
 * directory on the data partition, and returns "" when neither has room. Free space is computed
 * from StatFs as available blocks times block size.
 */
package com.tencent.sportsgames.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.StatFs;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.widget.DownLoadDialog;

import java.io.File;

public class DlUtils {
    /**
     * Starts a new ToastThread for each call with the given context and message.
     */
    public static void showToastInThread(Context c, String msgId) {
        ToastThread toast = new ToastThread(c,msgId);
        toast.start();
    }




    /**
     * The positive button reads "close" when showCloseButton is set, otherwise "exit"; the extra
     * negative button appears only when both flags are false, and back-key cancel works only with
     * showCloseButton. The shown dialog is returned so the caller can update its progress.
     */
    public static ProgressDialog showProgressDialog(final Context context,
                                                    final boolean showCloseButton, final boolean showExitButton) {

        // 显示进度浮层
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setTitle(R.string.download_task_title);
        dialog.setProgress(0);
        //取消按钮
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, showCloseButton ?context.getText(R.string.close_string):context.getText(R.string.btn_exit),
                new DialogCancelListener(showCloseButton, dialog, context));
        //光光按钮
        if (!showCloseButton && !showExitButton) {
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getText(R.string.btn_guangguang),
                    new EmptyClickListener());
        }

        // Determinate horizontal bar starting at 0, so progress shows only as the caller calls
        // setProgress.
        dialog.setIndeterminate(false);
        dialog.setCancelable(showCloseButton);
        dialog.show();
        return dialog;

    }

    /**
     * Passes both flags straight to DownLoadDialog and returns it already shown.
     */
    public   static DownLoadDialog showDialog(final Context context,
                                        final boolean showCloseButton, final boolean showExitButton) {


        // 显示进度浮层
        DownLoadDialog dialog = new DownLoadDialog(context,showCloseButton, showExitButton);
        dialog.show();
        return dialog;

    }


    /***
     * 返回完整的apk下载路径
     */
    public static String getPerfectDlPath(long filesize) {

        // Stays "" when neither location has room, so callers must treat an empty result as "no
        // space".
        String dlPath = "";

        if (enoughSpaceOnSdCard(filesize)) {

            dlPath = dlPath + Environment.getExternalStorageDirectory().getPath();

        } else if (enoughSpaceOnPhone(filesize)) {

            // Builds the app's private files directory from the data partition root rather than
            // asking the context for it.
            dlPath = dlPath + Environment.getDataDirectory().toString() + "/data/com.tencent.sportsgames/files";

        }

        return dlPath;

    }



    /**
     * 检查是否存在SDCard
     */
    public static boolean sdCardIsAvailable() {

        String status = Environment.getExternalStorageState();

        // Only a read-write mount counts; a read-only mount reports a different state and yields
        // false.
        return status.equals(Environment.MEDIA_MOUNTED);
    }

    public static boolean enoughSpaceOnSdCard(long updateSize) {

        String status = Environment.getExternalStorageState();

        if (!status.equals(Environment.MEDIA_MOUNTED)) {

            return false;

        }

        // Strictly less-than: a file exactly as large as the free space is rejected. The phone
        // check below is strict too.
        return updateSize < getRealSizeOnSdcard();

    }


    /**
     * 取SD卡空间大小
     */
    public static long getRealSizeOnSdcard() {

        File path = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
        StatFs stat = new StatFs(path.getPath());
        // Both factors are held as long before multiplying, so the product cannot overflow int:
        // 4096 bytes × 1,000,000 blocks = 4,096,000,000 exceeds the int range.
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return availableBlocks * blockSize;
    }

    public static boolean enoughSpaceOnPhone(long updateSize) {
        return getRealSizeOnPhone() > updateSize;
    }

    /**
     * 取手机内存空间大小
     */
    public static long getRealSizeOnPhone() {

        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return (blockSize * availableBlocks);
    }

}
