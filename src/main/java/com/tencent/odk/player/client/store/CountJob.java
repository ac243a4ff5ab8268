/*
 * Wraps EventStore.countSending as a DatabaseJob, so the count runs through the shared
 * availability check and error handling in run.
 */
package com.tencent.odk.player.client.store;

final class CountJob extends DatabaseJob {
    final EventStore dao5;

    CountJob(EventStore eventStore, int id, boolean saveResult) {
        super(eventStore, 0, false);
        this.dao5 = eventStore;
    }

    @Override
    public final long execute() {
        return this.dao5.countSending();
    }
}
