// Stand-in for the video player SDK (not served): hands out handler threads and ends them.
package com.tencent.qqlive.multimedia.tvkcommon.utils;

import android.os.Handler;
import android.os.HandlerThread;

public class ThreadManager {
    private static final ThreadManager INSTANCE = new ThreadManager();

    public static ThreadManager getInstance() {
        return INSTANCE;
    }

    public HandlerThread obtainHandlerThread(String name) {
        HandlerThread thread = new HandlerThread(name);
        thread.start();
        return thread;
    }

    public HandlerThread getHandlerThread(String name) {
        return obtainHandlerThread(name);
    }

    /**
     * The handler's pending messages are dropped and the thread ends.
     */
    public void quitHandlerThread(HandlerThread thread, Handler handler) {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (thread != null) {
            thread.quit();
        }
    }

    public void releaseHandlerThread(HandlerThread thread, Handler handler) {
        quitHandlerThread(thread, handler);
    }

    public void recycle(HandlerThread thread, Handler handler) {
        quitHandlerThread(thread, handler);
    }
}
