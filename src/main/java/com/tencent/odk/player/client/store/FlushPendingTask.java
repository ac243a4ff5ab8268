/*
 * Flushes the queue only when pendingCount is positive, calling flush(-1, …) first with true and
 * then with false.
 */
package com.tencent.odk.player.client.store;

final class FlushPendingTask implements Runnable {
    final EventQueue store;

    FlushPendingTask(EventQueue eventQueue) {
        this.store = eventQueue;
    }

    @Override
    public final void run() {
        if (this.store.pendingCount.get() > 0) {
            this.store.flush(-1, true);
            this.store.flush(-1, false);
        }
    }
}
