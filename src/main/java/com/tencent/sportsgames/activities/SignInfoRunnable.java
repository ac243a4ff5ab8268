/*
 * When run, requests sign-in info from SignHandler. It passes a SignCallback that reaches
 * MainActivity through this runnable's activity field to show the reward dialog.
 */
package com.tencent.sportsgames.activities;

import com.tencent.sportsgames.module.fuli.SignHandler;

final class SignInfoRunnable implements Runnable {

    /**
     * Purpose：线程处理函数
     */
    @Override
    public final void run() {
        SignHandler.getInstance().requestSginInfo(new SignCallback(this));
    }

    final MainActivity activity;

    /**
     * @param activity 主activity
     */
    SignInfoRunnable(MainActivity activity) {
        super();
        this.activity = activity;
    }
}
