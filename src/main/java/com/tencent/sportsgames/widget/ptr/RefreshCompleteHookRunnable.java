/*
 * When run, it writes a debug log if PtrFrameLayout.DEBUG is set and then calls
 * notifyUIRefreshComplete(true) on its PtrFrameLayout.
 */
package com.tencent.sportsgames.widget.ptr;

import com.tencent.sportsgames.widget.ptr.util.PtrCLog;

final class RefreshCompleteHookRunnable implements Runnable {

    final PtrFrameLayout layout;

    RefreshCompleteHookRunnable(PtrFrameLayout ptrframelayout) {
        layout = ptrframelayout;
    }

    @Override
    public final void run() {
        if (PtrFrameLayout.DEBUG)
        {
            PtrCLog.d(layout.LOG_TAG, "mRefreshCompleteHook resume.");
        }
        layout.notifyUIRefreshComplete(true);
    }
}
