/*
 * Base for store operations that run as a Runnable: run calls the subclass's execute only while
 * the EventStore reports dbAvailable, and can record the returned long in indexIdMap under the
 * job's id. Any Throwable becomes a log entry plus an error report with code 7003 and the store's
 * current totalCount. Subclasses supply only execute, which returns a long such as a row count.
 */
package com.tencent.odk.player.client.store;

import com.tencent.odk.player.client.report.ErrorReporter;
import com.tencent.odk.player.client.util.Logger2;
import com.tencent.odk.player.client.service.core.ServiceManager;

abstract class DatabaseJob implements Runnable {
    final EventStore dao;
    private int id = 0;
    private boolean saveResult = false;

    public DatabaseJob(EventStore eventStore, int id, boolean saveResult) {
        this.dao = eventStore;
        this.id = id;
        this.saveResult = saveResult;
    }

    @Override
    public void run() {
        try {
            if (this.dao.dbAvailable) {
                long result = execute();
                // Keep the result under this job's id when requested.
                if (this.saveResult) {
                    this.dao.indexIdMap.put(this.id, result);
                    return;
                }
                return;
            }
        } catch (Throwable th) {
            Logger2.error("database operator", th);
            ErrorReporter.getInstance(ServiceManager.getContext()).report(th, 7003, "database operator " + th.toString(), this.dao.totalCount.get());
        }
    }

    public abstract long execute();
}
