// Stand-in for the push SDK's debug tool: a debug action, reached through its proxy.
package com.tencent.android.tpush.debugtool;

public abstract class DebugAction implements DebugTarget {
    protected static DebugTarget proxy;

    public static DebugTarget getInstance() {
        return proxy;
    }
}
