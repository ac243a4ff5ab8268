/*
 * Performs one UI-thread step of the scene-2 fade-in, which showImageViews schedules at a 20 ms
 * rate. The alpha rises to half the target, then to the full target, and the third tick cancels
 * the schedule. With a logo alpha of 100, targetAlpha is 250, giving 125 and then 250.
 */
package com.tencent.qqlive.multimedia.tvkplayer.plugin.logo;

import android.os.Build;

import com.tencent.qqlive.multimedia.tvkcommon.utils.Logger2;

class TimerTickTask implements Runnable {

    final private LogoManager2.LogoTimerTask task;

    TimerTickTask(LogoManager2.LogoTimerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.tickCount > 2 && task.future != null) {
            task.future.cancel(true);
            Logger2.info(LogoManager2.TAG, "logo timer canceld");
            return;
        }
        // Below API 16 the older ImageView.setAlpha receives the same value.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            if (task.targetAlpha > 0) {
                task.imageView.setAlpha(task.targetAlpha * task.tickCount / 2);
            }
        } else {
            if (task.targetAlpha > 0) {
                task.imageView.setImageAlpha(task.targetAlpha * task.tickCount / 2);
            }
        }

        task.tickCount++;
    }

}
