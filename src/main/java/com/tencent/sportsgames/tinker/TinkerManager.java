/*
 * Holds the ApplicationLike in a static field and installs Tinker at most once per process.
 * setTinkerApplicationLike must run before setUpgradeRetryEnable, because that method dereferences
 * the stored value. The two install methods share the isInstalled flag, so whichever runs first
 * wins and later calls only log a warning.
 */
package com.tencent.sportsgames.tinker;

import com.tencent.sportsgames.tinker.report.DJCLoadReporter;
import com.tencent.sportsgames.tinker.report.DJCPatchReporter;
import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.lib.listener.DefaultPatchListener;
import com.tencent.tinker.lib.patch.UpgradePatch;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.tencent.tinker.lib.util.TinkerLog;
import com.tencent.tinker.lib.util.UpgradePatchRetry;

public class TinkerManager {

    private static final String TAG = "TinkerManager";

    private static ApplicationLike applicationLike ;
    /**
     * This flag is set only after TinkerInstaller.install returns, so an install that throws
     * leaves it false and a later call tries again.
     */
    private static boolean isInstalled = false;

    public static void setTinkerApplicationLike(ApplicationLike appLike) {
        applicationLike = appLike;
    }

    public static ApplicationLike getTinkerApplicationLike() {
        return applicationLike;
    }

    public static void setUpgradeRetryEnable(boolean enable) {
        // Throws NullPointerException if no ApplicationLike has been stored yet.
        UpgradePatchRetry.getInstance(applicationLike.getApplication()).setRetryEnable(enable);
    }

    public static void initFastCrashProtect() {
    }

    public static void sampleInstallTinker(ApplicationLike appLike) {
        if (isInstalled) {
            TinkerLog.w(TAG, "install tinker, but has installed, ignore");
            return;
        }
        // Uses Tinker's default reporters, listener and result service.
        TinkerInstaller.install(appLike);
        isInstalled = true;
    }

    public static void installTinker(ApplicationLike appLike) {
        if (isInstalled) {
            TinkerLog.w(TAG, "install tinker, but has installed, ignore");
            return;
        }
        // Installs with the app's own load and patch reporters, so results reach
        // DJCTinkerResultService, with Tinker's default listener and an UpgradePatch.
        TinkerInstaller.install(appLike,
                new DJCLoadReporter(appLike.getApplication()),
                new DJCPatchReporter(appLike.getApplication()),
                new DefaultPatchListener(appLike.getApplication()),
                DJCTinkerResultService.class,
                new UpgradePatch());
        isInstalled = true;
    }
}
