package com.tencent.odk.player.client.store;

import java.util.List;

final class FlushTask implements Runnable {
    final boolean clearAfter;
    final List events;
    final boolean force;
    final int limit;
    final EventQueue store;

    FlushTask(EventQueue eventQueue, List list, int i, boolean z, boolean z2) {
        this.store = eventQueue;
        this.events = list;
        this.limit = i;
        this.force = z;
        this.clearAfter = z2;
    }

    @Override
    public final void run() {
        this.store.flushEvents(this.events, this.limit, this.force);
        // The list is cleared only after flushEvents returns and only when clearAfter is set,
        // which empties the caller's list.
        if (this.clearAfter) {
            this.events.clear();
        }
    }
}
