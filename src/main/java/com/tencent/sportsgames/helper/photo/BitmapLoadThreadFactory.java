/*
 * Creates the worker threads of the bitmap load pool, each named "BitmapLocalLoadTask" and given
 * priority 4, one below normal.
 */
package com.tencent.sportsgames.helper.photo;

import java.util.concurrent.ThreadFactory;

final class BitmapLoadThreadFactory implements ThreadFactory {

    final BitmapLocalLoadTask loadTask;

    BitmapLoadThreadFactory(BitmapLocalLoadTask loadTask) {
        this.loadTask = loadTask;
    }

    @Override
    public final Thread newThread(Runnable r) {
        Thread t = new Thread(r, "BitmapLocalLoadTask");
        t.setPriority(4);
        return t;
    }
}
