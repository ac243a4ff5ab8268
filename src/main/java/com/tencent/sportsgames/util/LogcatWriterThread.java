/*
 * Background thread that copies the given input stream into a log file at a fixed external-storage
 * path, chunk by chunk, until read reports end of stream. Any failure, including being unable to
 * open the file, is logged under the "writelog" tag and ends the thread.
 */
package com.tencent.sportsgames.util;

import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 抓取logcat工具
 */
final class LogcatWriterThread extends Thread {

    final InputStream inputStream;

    LogcatWriterThread(InputStream stream) {
        super();
        this.inputStream = stream;
    }

    @Override
    public final void run() {
        FileOutputStream ffos = null;
        try {
            // This FileOutputStream constructor does not append, so an existing file is truncated
            // and each run starts the log afresh.
            ffos = new FileOutputStream("/storage/emulated/0/tencent/QQfile_recv/Log.txt");
            final byte[] computerByte = new byte[1024];
            int nRet = 0;
            while (-1 != (nRet = inputStream.read(computerByte))) {
                ffos.write(computerByte, 0, nRet);
                // Only the nRet bytes actually read (at most 1024) are written, and each chunk is
                // flushed at once instead of waiting for close.
                ffos.flush();
            }
        } catch (Exception e) {
            // 写文件失败时只记录日志
            Log.d("writelog", "read logcat process failed. message: " + e.getMessage());
        } finally {
            // ffos is null when opening the file failed, so there is nothing to close; only the
            // output file is closed here and the input stream stays open.
            if (ffos != null) {
                try {
                    ffos.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
