package com.tencent.odk.player.client.store;

import com.tencent.odk.player.client.report.ErrorReporter;
import com.tencent.odk.player.client.util.Logger2;
import com.tencent.odk.player.client.util.UrlEncoder;
import com.tencent.odk.player.client.repository.NetworkUtil;
import com.tencent.odk.player.client.service.core.ServiceManager;

/**
 * Deletes one stored event row, found through its indexIdMap mapping, and keeps totalCount and
 * sendingCount in step with the rows actually removed.
 */
final class DeleteEventJob extends DatabaseJob {
    final EventStore dao2;
    final Event event;

    DeleteEventJob(EventStore eventStore, int i, boolean z, Event event) {
        super(eventStore, i, false);
        this.dao2 = eventStore;
        this.event = event;
    }

    @Override
    public final long execute() {
        // While the database is unavailable nothing is touched and 0 rows are reported.
        if (!this.dao2.dbAvailable) {
            return 0;
        }
        int id = this.event.getId();
        if (this.dao2.indexIdMap.indexOfKey(id) >= 0) {
            long longValue = ((Long) this.dao2.indexIdMap.get(id)).longValue();
            // The mapping is removed before the delete, so it is gone even if no row is deleted.
            this.dao2.indexIdMap.remove(id);
            long nanoTime = System.nanoTime();
            int delete = this.dao2.database.delete("events", "event_id = " + longValue, null);
            long nanosToMillis = UrlEncoder.nanosToMillis(System.nanoTime() - nanoTime);
            if (nanosToMillis > NetworkUtil.getSlowThreshold()) {
                ErrorReporter.getInstance(ServiceManager.getContext()).report(null, 7004, "deleteEvent excute too long  " + nanosToMillis + " ms", this.dao2.totalCount.get());
            }
            // totalCount drops by the rows actually deleted, so a 0-row delete leaves it
            // unchanged.
            this.dao2.totalCount.getAndAdd(-delete);
            if (((long) delete) != 1) {
                String str = "delete event failed , need delete count is  1 , real delete count is " + delete + " ,where COLUMN_ID = " + longValue;
                Logger2.debug(str);
                ErrorReporter.getInstance(ServiceManager.getContext()).report(null, 7006, str, this.dao2.totalCount.get());
            } else {
                // sendingCount falls only when exactly one row was deleted.
                this.dao2.sendingCount.getAndDecrement();
                Logger2.debug("delete event successful , where event id =  " + longValue);
            }
            return (long) delete;
        }
        String str2 = "delete event but there is no this index  " + id;
        Logger2.error(str2);
        ErrorReporter.getInstance(ServiceManager.getContext()).report(null, 7005, str2, this.dao2.totalCount.get());
        return 0;
    }
}
