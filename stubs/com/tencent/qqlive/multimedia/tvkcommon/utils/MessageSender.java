// Stand-in for the video player SDK (not served): the SDK's worker threads.
package com.tencent.qqlive.multimedia.tvkcommon.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class MessageSender {
    public static final ExecutorService threadPool = Executors.newCachedThreadPool();
    public static final Executor executor = Executors.newSingleThreadExecutor();
    private static ScheduledExecutorService scheduledThreadPool;

    public static synchronized ScheduledExecutorService getScheduledThreadPool() {
        if (scheduledThreadPool == null) {
            scheduledThreadPool = Executors.newScheduledThreadPool(1);
        }
        return scheduledThreadPool;
    }

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static ScheduledExecutorService getScheduledExecutor() {
        return getScheduledThreadPool();
    }

    public static ScheduledExecutorService getScheduler() {
        return getScheduledThreadPool();
    }

    public static void postToMainThread(Runnable task) {
        mainHandler.post(task);
    }

    /**
     * Runs at once on the main thread, else posts there.
     */
    public static void runOnUiThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mainHandler.post(task);
        }
    }

    /**
     * Nothing is sent to a null handler.
     */
    public static void sendMessage(Handler handler, int what, int arg1, int arg2, Object obj) {
        if (handler != null) {
            handler.sendMessage(Message.obtain(handler, what, arg1, arg2, obj));
        }
    }
}
