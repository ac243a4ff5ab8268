/*
 * Tracks whether any activity of the app is visible, so foreground and background events can be
 * reported. appCount rises in onActivityStarted and falls in onActivityStopped. When a start
 * follows a background state, a delayed ForegroundReportRunnable is posted on tglogHandler. When
 * the count drops to zero, that runnable is cancelled. If it had already run, a hangup log
 * carrying the recorded startTime and a background beacon are sent. All of this state lives in
 * static fields of SportsGamesApplicationLike.
 */
package com.tencent.sportsgames;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.tencent.sportsgames.helper.beacon.BeaconHelper;
import com.tencent.sportsgames.helper.tglog.TGLogHelper;
import com.tencent.sportsgames.util.Logger;

final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    final SportsGamesApplicationLike applicationLike;

    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    ActivityLifecycleTracker(SportsGamesApplicationLike applicationLike) {
        this.applicationLike = applicationLike;
    }

    /**
     * Exceptions from dealRepeatActivity are caught and printed so that a failure there does not
     * stop the activity from being created.
     */
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        try {
            SportsGamesApplicationLike.dealRepeatActivity(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * appCount counts activities between start and stop, so moving from one activity to the next
     * keeps it above zero.
     */
    public final void onActivityStarted(Activity activity) {
        SportsGamesApplicationLike.appCount++;
        Logger.log("TGLOG", "start count" + SportsGamesApplicationLike.appCount);
        if (SportsGamesApplicationLike.isBackground) {
            // The foreground report runs only if the app stays visible for 5 seconds
            SportsGamesApplicationLike.tglogRunnable = new ForegroundReportRunnable(this);
            Logger.log("TGLOG", "add runner" + SportsGamesApplicationLike.tglogRunnable.toString());
            SportsGamesApplicationLike.tglogHandler.postDelayed(SportsGamesApplicationLike.tglogRunnable, 5000L);
            SportsGamesApplicationLike.isBackground = false;
        }
    }

    public final void onActivityResumed(Activity activity) {
        Logger.log("TGLOG", "进入" + activity.getClass().getName());
    }

    public final void onActivityPaused(Activity activity) {
    }

    /**
     * If the app leaves within the 5 second delay, removeCallbacks drops the pending runnable and
     * isReportRun stays false. No hangup is sent in that case, so each hangup has a matching
     * wakeup.
     */
    public final void onActivityStopped(Activity activity) {
        SportsGamesApplicationLike.appCount--;
        if (SportsGamesApplicationLike.appCount == 0) {
            SportsGamesApplicationLike.tglogHandler.removeCallbacks(SportsGamesApplicationLike.tglogRunnable);
            Logger.log("TGLOG", "remove runner" + SportsGamesApplicationLike.tglogRunnable.toString());
            if (SportsGamesApplicationLike.isReportRun) {
                Logger.log("TGLOG", "isBackgroundno report");
                TGLogHelper.postTGLog("TiyueUserHangup", SportsGamesApplicationLike.startTime);
                BeaconHelper.reportUserAction("app_enter_background");
                // Clearing the flag makes the next hangup wait for a new wakeup report.
                SportsGamesApplicationLike.isReportRun = false;
            }
            SportsGamesApplicationLike.isBackground = true;
        }
    }

    /**
     * Pairs with the dealRepeatActivity call in onActivityCreated.
     */
    public final void onActivityDestroyed(Activity activity) {
        SportsGamesApplicationLike.popRepeatActivity(activity);
    }
}
