/*
 * Resets a batch of events to status 1 with one UPDATE over the caller's where clause, then
 * compares the changed row count with expectedCount. Unlike the single-event job, it does not use
 * indexIdMap. sendingCount drops by however many rows really changed, so a partial update still
 * keeps the counter matched to the database.
 */
package com.tencent.odk.player.client.store;

import com.tencent.odk.player.client.report.ErrorReporter;
import com.tencent.odk.player.client.util.Logger2;
import com.tencent.odk.player.client.util.UrlEncoder;
import com.tencent.odk.player.client.repository.NetworkUtil;
import com.tencent.odk.player.client.service.core.ServiceManager;

final class RecoverSendingListJob extends DatabaseJob {
    final EventStore dao3;
    final int expectedCount;
    final String where;

    RecoverSendingListJob(EventStore eventStore, int id, boolean saveResult, String where, int expectedCount) {
        super(eventStore, id, false);
        this.dao3 = eventStore;
        this.where = where;
        this.expectedCount = expectedCount;
    }

    @Override
    public final long execute() {
        if (!this.dao3.dbAvailable) {
            return 0;
        }
        this.dao3.statusValues.put("status", Integer.valueOf(1));
        long nanoTime = System.nanoTime();
        int update = this.dao3.database.update("events", this.dao3.statusValues, this.where, null);
        // The end time is taken right after the update, so the slow report measures only the
        // database call and not the logging.
        long nanoTime2 = System.nanoTime();
        if (update != this.expectedCount) {
            String message = "recoverySendingEvent failed，" + " need update count is " + this.expectedCount + " real update size = " + update + " where : " + this.where;
            Logger2.error(message);
            ErrorReporter.getInstance(ServiceManager.getContext()).report(null, 7006, message, this.dao3.totalCount.get());
        } else {
            Logger2.debug("set " + this.where + " no send successful ");
        }
        // Example: with expectedCount 5 and 3 rows updated, a 7006 error is logged and
        // sendingCount is still lowered by 3.
        this.dao3.sendingCount.getAndAdd(-update);
        long nanosToMillis = UrlEncoder.nanosToMillis(nanoTime2 - nanoTime);
        if (nanosToMillis > NetworkUtil.getSlowThreshold()) {
            ErrorReporter.getInstance(ServiceManager.getContext()).report(null, 7004, "recoverySendingEvent list excute too long  " + nanosToMillis + " ms", this.dao3.totalCount.get());
        }
        return (long) update;
    }
}
