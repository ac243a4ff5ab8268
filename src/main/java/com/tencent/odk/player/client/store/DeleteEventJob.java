/*
 * Deletes the stored row for one sent event and keeps the store's counters in step. The event's
 * in-memory id is mapped through indexIdMap to the database event_id, and the mapping is removed
 * before the delete so it is used only once. totalCount drops by the number of rows actually
 * deleted, while sendingCount drops only when exactly one row went. Slow deletes, mismatched
 * counts and unknown ids each produce their own error report.
 */
package com.tencent.odk.player.client.store;

import com.tencent.odk.player.client.report.ErrorReporter;
import com.tencent.odk.player.client.util.Logger2;
import com.tencent.odk.player.client.util.UrlEncoder;
import com.tencent.odk.player.client.repository.NetworkUtil;
import com.tencent.odk.player.client.service.core.ServiceManager;

final class DeleteEventJob extends DatabaseJob {
    final EventStore dao2;
    final Event event;

    DeleteEventJob(EventStore eventStore, int id, boolean saveResult, Event event) {
        super(eventStore, id, false);
        this.dao2 = eventStore;
        this.event = event;
    }

    @Override
    public final long execute() {
        if (!this.dao2.dbAvailable) {
            return 0;
        }
        int id = this.event.getId();
        // indexOfKey is negative when the id has no mapping, for example after a recovery job
        // already removed it; that case goes to the 7005 report and returns 0.
        if (this.dao2.indexIdMap.indexOfKey(id) >= 0) {
            long eventId = ((Long) this.dao2.indexIdMap.get(id)).longValue();
            this.dao2.indexIdMap.remove(id);
            long nanoTime = System.nanoTime();
            int delete = this.dao2.database.delete("events", "event_id = " + eventId, null);
            long nanosToMillis = UrlEncoder.nanosToMillis(System.nanoTime() - nanoTime);
            if (nanosToMillis > NetworkUtil.getSlowThreshold()) {
                ErrorReporter.getInstance(ServiceManager.getContext()).report(null, 7004, "deleteEvent excute too long  " + nanosToMillis + " ms", this.dao2.totalCount.get());
            }
            // Subtracting delete rather than 1 keeps totalCount matched to the table even when 0
            // or several rows match.
            this.dao2.totalCount.getAndAdd(-delete);
            if (((long) delete) != 1) {
                String message = "delete event failed , need delete count is  1 , real delete count is " + delete + " ,where COLUMN_ID = " + eventId;
                Logger2.debug(message);
                ErrorReporter.getInstance(ServiceManager.getContext()).report(null, 7006, message, this.dao2.totalCount.get());
            } else {
                this.dao2.sendingCount.getAndDecrement();
                Logger2.debug("delete event successful , where event id =  " + eventId);
            }
            return (long) delete;
        }
        String message = "delete event but there is no this index  " + id;
        Logger2.error(message);
        ErrorReporter.getInstance(ServiceManager.getContext()).report(null, 7005, message, this.dao2.totalCount.get());
        return 0;
    }
}
