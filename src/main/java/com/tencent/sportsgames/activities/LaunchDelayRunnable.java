/*
 * Runs when PortalActivity's launch delay ends. It sets mLaunchDelayOver to true before calling
 * goAdViewFragment and then checkCheck.
 */
package com.tencent.sportsgames.activities;

final class LaunchDelayRunnable implements Runnable {

    /**
     * Purpose：线程处理函数
     */
    @Override
    public final void run() {
        activity.mLaunchDelayOver = true;
        activity.goAdViewFragment();
        activity.checkCheck();
    }

    final PortalActivity activity;

    /**
     * @param activity 启动activity
     */
    LaunchDelayRunnable(PortalActivity activity) {
        super();
        this.activity = activity;
    }
}
