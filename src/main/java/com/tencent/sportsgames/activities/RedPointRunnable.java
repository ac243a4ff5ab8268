/*
 * A Runnable that calls MainActivity.initActivityRedPoint when run, so the red-point setup can be
 * posted to a handler.
 */
package com.tencent.sportsgames.activities;

final class RedPointRunnable implements Runnable {

    /**
     * Purpose：线程处理函数
     */
    @Override
    public final void run() {
        activity.initActivityRedPoint();
    }

    final MainActivity activity;

    /**
     * @param activity 活动activity
     */
    RedPointRunnable(MainActivity activity) {
        super();
        this.activity = activity;
    }
}
