/*
 * Runs on the statistics worker thread once the local database is ready. It writes the rebuild
 * flag and local count into the day stores, marks the database as prepared, and starts draining
 * pending stores while a session is connected.
 */
package com.tencent.odk.player.client.statistics;

import com.tencent.odk.player.client.exception.ErrorReporter;
import com.tencent.odk.player.client.util.Logger2;

final class DbPreparedJob implements Runnable {

  final StatisticsManager manager;

  final boolean dbRebuilt;

  final int localCount;

  DbPreparedJob(StatisticsManager manager, boolean dbRebuilt, int localCount) {
    this.manager = manager;
    this.dbRebuilt = dbRebuilt;
    this.localCount = localCount;
  }

  @Override
  public final void run() {
    if (!manager.initialized) {
      return;
    }
    try {
      manager.recordEvent(dbRebuilt, localCount);
      // Must be set before sendPendingStores, which returns early while dbPrepared is false.
      manager.dbPrepared = true;
      if (manager.sessionTracker.isConnected()) {
        manager.sendPendingStores();
      }
    } catch (Exception e) {
      Logger2.error("onDbPreparedOk", e);
      ErrorReporter.getInstance(manager.context).report(e, 1005, "onDbPreparedOk error : " + e.toString());
    }
  }
}
