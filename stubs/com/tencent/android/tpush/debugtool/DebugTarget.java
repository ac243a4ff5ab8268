// Stand-in for the push SDK's debug tool: what a debug action can do.
package com.tencent.android.tpush.debugtool;

public interface DebugTarget {
    void clearStats();
}
