/*
 * Sends the foreground report once the app has stayed visible for the delay set in
 * ActivityLifecycleTracker.
 */
package com.tencent.sportsgames;

import com.tencent.sportsgames.helper.beacon.BeaconHelper;
import com.tencent.sportsgames.helper.tglog.TGLogHelper;
import com.tencent.sportsgames.util.Logger;

final class ForegroundReportRunnable implements Runnable {
    final ActivityLifecycleTracker lifecycleCallbacks;

    ForegroundReportRunnable(ActivityLifecycleTracker activityLifecycleTracker) {
        this.lifecycleCallbacks = activityLifecycleTracker;
    }

    public final void run() {
        Logger.log("TGLOG", "start runner" + SportsGamesApplicationLike.tglogRunnable.toString());
        // Setting isReportRun tells onActivityStopped that a matching hangup report must be sent.
        SportsGamesApplicationLike.isReportRun = true;
        TGLogHelper.postTGLog("TiyueUserWakeup");
        BeaconHelper.reportUserAction("app_enter_foreground");
        // startTime is taken after the wakeup is posted and is later passed with the hangup log.
        SportsGamesApplicationLike.startTime = System.currentTimeMillis();
    }
}
