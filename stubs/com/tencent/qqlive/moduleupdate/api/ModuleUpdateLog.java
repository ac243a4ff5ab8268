// Stand-in for the video player SDK's module updater (not served): where its log goes.
package com.tencent.qqlive.moduleupdate.api;

public class ModuleUpdateLog {
    private static IModuleUpdateLogger logger;

    public static void setLogger(IModuleUpdateLogger moduleLogger) {
        logger = moduleLogger;
    }
}
