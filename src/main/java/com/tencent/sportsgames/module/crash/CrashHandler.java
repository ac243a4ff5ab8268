package com.tencent.sportsgames.module.crash;

import android.content.Context;
import android.os.Build;

import com.tencent.sportsgames.constant.AppConstants;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Saves every uncaught exception as a log file in AppConstants.LOG_DIR, then hands it on to the
 * handler that was installed before (which ends the process as usual).
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static volatile CrashHandler instance;

    private Thread.UncaughtExceptionHandler defaultHandler;

    public static CrashHandler getInstance() {
        if (instance == null) {
            synchronized (CrashHandler.class) {
                if (instance == null) {
                    instance = new CrashHandler();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        saveCrashLog(thread, ex);
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }

    /**
     * Writes crash-yyyyMMdd-HHmmss.log with the device, the thread and the stack trace. Returns the
     * file, or null when it could not be written.
     */
    File saveCrashLog(Thread thread, Throwable ex) {
        String time = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(new Date());
        File dir = new File(AppConstants.LOG_DIR);
        File file = new File(dir, "crash-" + time + ".log");
        dir.mkdirs();
        try (PrintWriter writer = new PrintWriter(new FileWriter(file))) {
            writer.println(Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE);
            writer.println("thread: " + thread.getName());
            ex.printStackTrace(writer);
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
