// Stand-in for the video player SDK (not served): the player's timing task on a thread of its own.
package com.tencent.qqlive.multimedia.tvkplayer.logic;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class VideoInfoHolder {
    private ScheduledExecutorService executor;
    private ScheduledFuture<?> future;

    /**
     * 0 when the thread started.
     */
    public synchronized int start(String name) {
        if (executor == null) {
            executor = Executors.newSingleThreadScheduledExecutor();
        }
        return 0;
    }

    /**
     * Runs the task every periodMs after delayMs.
     */
    public synchronized void schedule(int delayMs, Integer periodMs, Runnable task) {
        cancel();
        future = executor.scheduleAtFixedRate(task, delayMs, periodMs, TimeUnit.MILLISECONDS);
    }

    public synchronized void cancel() {
        if (future != null) {
            future.cancel(false);
            future = null;
        }
    }

    public synchronized void release() {
        cancel();
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }
}
