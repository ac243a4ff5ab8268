/*
 * Opens and validates the event database, then publishes whether it can be used and how many
 * records it holds. If the first check fails, dbRebuild is set and the database is deleted and
 * reopened. If the second check also fails, the database is deleted again, code 1002 is reported
 * and dbAvailable stays false. On success totalCount, the statistics callback and the service's
 * cached count all receive the same record count, and stored-event sending starts only when no
 * rebuild happened.
 */
package com.tencent.odk.player.client.store;

import com.tencent.odk.player.client.report.ErrorReporter;
import com.tencent.odk.player.client.util.Logger2;
import com.tencent.odk.player.client.service.core.ServiceManager;
import com.tencent.odk.player.client.statistics.StatisticsManager;

final class DelayedLoadTask implements Runnable {
    final EventStore dao;

    private DelayedLoadTask(EventStore eventStore) {
        this.dao = eventStore;
    }

    DelayedLoadTask(EventStore eventStore, byte b) {
        this(eventStore);
    }

    @Override
    public final void run() {
        try {
            this.dao.openDatabase(this.dao.context);
            // On a failed check the database is deleted and opened once more.
            if (!this.dao.checkDatabase(false)) {
                this.dao.dbRebuild = true;
                this.dao.deleteDatabase(this.dao.context);
                this.dao.openDatabase(this.dao.context);
                if (!this.dao.checkDatabase(true)) {
                    this.dao.deleteDatabase(this.dao.context);
                    StatisticsManager.onDbPrepared(ServiceManager.getContext(), this.dao.dbRebuild, 0);
                    ErrorReporter.getInstance(this.dao.context).report(null, 1002, "sqlite db can not use , this will lost all local cache! ");
                    this.dao.dbAvailable = false;
                    return;
                }
            }
            // A null database after the checks is reported with code 1001 and also leaves
            // dbAvailable false, so every DatabaseJob then skips its execute.
            if (this.dao.database == null) {
                Logger2.warn("sqlitedao init mdatabase is null");
                StatisticsManager.onDbPrepared(ServiceManager.getContext(), this.dao.dbRebuild, 0);
                ErrorReporter.getInstance(this.dao.context).report(null, 1001, "sqlite dao init database is null");
                this.dao.dbAvailable = false;
                return;
            }
            this.dao.dbAvailable = true;
            // After a rebuild the count is taken as 0 without querying the database.
            long countRecords = this.dao.dbRebuild ? 0 : this.dao.countRecords();
            Logger2.info("init local store has " + countRecords + " records, dbRebuild : " + this.dao.dbRebuild);
            this.dao.totalCount.set(countRecords);
            StatisticsManager.onDbPrepared(ServiceManager.getContext(), this.dao.dbRebuild, (int) countRecords);
            ServiceManager.getInstance(null).setCachedCount(countRecords);
            // Sending resumes only for a database that kept its data; after a rebuild nothing is
            // started here.
            if (!this.dao.dbRebuild) {
                this.dao.countSending();
                this.dao.startSending();
            }
        } catch (Throwable th) {
            Logger2.error("DelayedLoadJob", th);
            ErrorReporter.getInstance(ServiceManager.getContext()).report(th, 7003, "DelayedLoadJob  " + th.toString(), this.dao.totalCount.get());
        }
    }
}
