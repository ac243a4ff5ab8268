/*
 * Hands a list, a limit and the force flag to EventQueue.flushEvents, then clears the list if
 * clearAfter is set. The clear happens after flushEvents returns, on the same list reference the
 * queue received.
 */
package com.tencent.odk.player.client.store;

import java.util.List;

final class FlushTask implements Runnable {
    final boolean clearAfter;
    final List events;
    final boolean force;
    final int limit;
    final EventQueue store;

    FlushTask(EventQueue eventQueue, List events, int limit, boolean force, boolean clearAfter) {
        this.store = eventQueue;
        this.events = events;
        this.limit = limit;
        this.force = force;
        this.clearAfter = clearAfter;
    }

    @Override
    public final void run() {
        this.store.flushEvents(this.events, this.limit, this.force);
        if (this.clearAfter) {
            this.events.clear();
        }
    }
}
