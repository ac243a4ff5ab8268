// Stand-in for the video player SDK's module updater (not served): its log output.
package com.tencent.qqlive.moduleupdate.api;

public abstract class IModuleUpdateLogger {
    public abstract void printLog(String name, int id, int priority, String tag, String msg);
}
