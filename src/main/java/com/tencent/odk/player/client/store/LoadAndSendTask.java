/*
 * Sends a held event list through EventQueue.sendEvents with a SendCallback, which re-enters the
 * queue with the same list and force flag.
 */
package com.tencent.odk.player.client.store;

import java.util.List;

final class LoadAndSendTask implements Runnable {
    final List events;
    final boolean force;
    final EventQueue store;

    LoadAndSendTask(EventQueue eventQueue, List events, boolean force) {
        this.store = eventQueue;
        this.events = events;
        this.force = force;
    }

    @Override
    public final void run() {
        this.store.sendEvents(this.events, new SendCallback(this));
    }
}
