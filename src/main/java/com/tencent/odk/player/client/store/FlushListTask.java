package com.tencent.odk.player.client.store;

import java.util.List;

final class FlushListTask implements Runnable {
    final boolean clearAfter;
    final List events;
    final boolean force;
    final EventQueue store;

    FlushListTask(EventQueue eventQueue, List list, boolean z, boolean z2) {
        this.store = eventQueue;
        this.events = list;
        this.force = z;
        this.clearAfter = z2;
    }

    @Override
    public final void run() {
        this.store.flushList(this.events, this.force);
        // As in FlushTask, the caller's list is cleared only after flushList returns.
        if (this.clearAfter) {
            this.events.clear();
        }
    }
}
