/*
 * Wraps a call to performRefreshComplete on its PtrFrameLayout, so that completion step can be
 * passed anywhere a Runnable is accepted.
 */
package com.tencent.sportsgames.widget.ptr;

final class RefreshCompleteRunnable implements Runnable {

    final PtrFrameLayout layout;

    RefreshCompleteRunnable(PtrFrameLayout ptrframelayout) {
        layout = ptrframelayout;
    }

    @Override
    public final void run() {
        layout.performRefreshComplete();
    }
}
