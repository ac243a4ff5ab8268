/*
 * Starts Bugly crash reporting with a user strategy whose crash callback adds no data of its own.
 * init builds that strategy and picks the app ID and the debug flag from AppConstants.IS_DEBUG.
 */
package com.tencent.sportsgames.helper.bugly;

import android.content.Context;

import com.tencent.bugly.Bugly;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.sportsgames.constant.AppConstants;

import java.util.Map;

public class BuglyHelper {

    public static CrashReport.UserStrategy defineStrategy(Context context) {

        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);

        // The callback returns whatever the superclass returns. It is synchronized, so concurrent
        // crashes pass through it one at a time.
        strategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {
            @Override
            public synchronized Map<String, String> onCrashHandleStart(int crashType, String errorType,
                                                                       String errorMessage, String errorStack) {
                return super.onCrashHandleStart(crashType, errorType, errorMessage, errorStack);
            }
        });
        return strategy;
    }

    public static void init(Context context) {
        CrashReport.UserStrategy strategy = BuglyHelper.defineStrategy(context);
        if (AppConstants.IS_DEBUG) {
            Bugly.init(context, "YOUR_DEBUG_BUGLY_APP_ID", true, strategy);
        } else {
            Bugly.init(context, "YOUR_RELEASE_BUGLY_APP_ID", false, strategy);
        }

    }
}
