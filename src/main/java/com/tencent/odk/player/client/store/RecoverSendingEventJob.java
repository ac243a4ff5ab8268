/*
 * Puts one event back into the unsent state by setting its status column to 1. Like
 * DeleteEventJob, it resolves the event's id through indexIdMap to an event_id and removes the
 * mapping first. A later delete or recovery for the same id therefore finds no index and reports
 * 7005. sendingCount is decremented only when exactly one row changed. Any other count is reported
 * with code 7006, and an update slower than the network slow threshold is reported with 7004.
 */
package com.tencent.odk.player.client.store;

import com.tencent.odk.player.client.report.ErrorReporter;
import com.tencent.odk.player.client.util.Logger2;
import com.tencent.odk.player.client.util.UrlEncoder;
import com.tencent.odk.player.client.repository.NetworkUtil;
import com.tencent.odk.player.client.service.core.ServiceManager;

final class RecoverSendingEventJob extends DatabaseJob {
    final EventStore dao4;
    final Event event;

    RecoverSendingEventJob(EventStore eventStore, int id, boolean saveResult, Event event) {
        super(eventStore, id, false);
        this.dao4 = eventStore;
        this.event = event;
    }

    @Override
    public final long execute() {
        if (!this.dao4.dbAvailable) {
            return 0;
        }
        int update = 0;
        int id = this.event.getId();
        if (this.dao4.indexIdMap.indexOfKey(id) >= 0) {
            String where = "event_id = " + this.dao4.indexIdMap.get(id);
            this.dao4.indexIdMap.remove(id);
            // statusValues is shared on the store, so its status entry is written again before
            // every update instead of relying on a value left by an earlier job.
            this.dao4.statusValues.put("status", Integer.valueOf(1));
            long nanoTime = System.nanoTime();
            update = this.dao4.database.update("events", this.dao4.statusValues, where, null);
            long nanosToMillis = UrlEncoder.nanosToMillis(System.nanoTime() - nanoTime);
            if (nanosToMillis > NetworkUtil.getSlowThreshold()) {
                ErrorReporter.getInstance(ServiceManager.getContext()).report(null, 7004, "recoverySendingEvent excute too long  " + nanosToMillis + " ms", this.dao4.totalCount.get());
            }
            if (update != 1) {
                String message = "recoverySendingEvent failed, need update count is 1, but real update count = " + update + " , where : " + where;
                Logger2.error(message);
                ErrorReporter.getInstance(ServiceManager.getContext()).report(null, 7006, message, this.dao4.totalCount.get());
            } else {
                this.dao4.sendingCount.getAndDecrement();
                Logger2.debug("set " + where + " no send successful ");
            }
        } else {
            String message = "recoverySendingEvent but there is no this index  " + id;
            Logger2.error(message);
            ErrorReporter.getInstance(ServiceManager.getContext()).report(null, 7005, message, this.dao4.totalCount.get());
        }
        return (long) update;
    }
}
