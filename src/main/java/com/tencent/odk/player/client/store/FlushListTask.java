/*
 * Runs EventQueue.flushList on a held list with the force flag. When clearAfter is set, it then
 * empties that same list object once the flush has returned.
 */
package com.tencent.odk.player.client.store;

import java.util.List;

final class FlushListTask implements Runnable {
    final boolean clearAfter;
    final List events;
    final boolean force;
    final EventQueue store;

    FlushListTask(EventQueue eventQueue, List events, boolean force, boolean clearAfter) {
        this.store = eventQueue;
        this.events = events;
        this.force = force;
        this.clearAfter = clearAfter;
    }

    @Override
    public final void run() {
        this.store.flushList(this.events, this.force);
        if (this.clearAfter) {
            this.events.clear();
        }
    }
}
