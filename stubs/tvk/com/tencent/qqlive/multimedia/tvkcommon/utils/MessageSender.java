// Stand-in for the video player SDK (not served): the SDK's worker threads.
package com.tencent.qqlive.multimedia.tvkcommon.utils;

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
}
