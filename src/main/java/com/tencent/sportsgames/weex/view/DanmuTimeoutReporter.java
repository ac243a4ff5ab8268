/*
 * Reports a player timeout when both first flags are set and the shared start time is at least 10
 * seconds old, then restarts the clock.
 */
package com.tencent.sportsgames.weex.view;

import com.tencent.sportsgames.model.DanmuSettingModel;
import com.tencent.sportsgames.module.monitor.VideoPlayerReportHandler;

final class DanmuTimeoutReporter implements Runnable {
    final MyBaseVideoPlayer player;

    DanmuTimeoutReporter(MyBaseVideoPlayer player) {
        this.player = player;
    }

    @Override
    public final void run() {
        // For example, a startTime of 1000 and a current time of 11500 give 10500 ms, so the
        // start, current and elapsed values are reported. Clearing isFirst stops the report from
        // repeating.
        if (DanmuSettingModel.isFirst && DanmuSettingModel.isFirstError && System.currentTimeMillis() - DanmuSettingModel.startTime >= 10000) {
            VideoPlayerReportHandler.bulidAndReport("Performance", "playerTimeout", DanmuSettingModel.startTime + "", System.currentTimeMillis() + "", (System.currentTimeMillis() - DanmuSettingModel.startTime) + "");
            DanmuSettingModel.startTime = System.currentTimeMillis();
            DanmuSettingModel.isFirst = false;
        }
    }
}
