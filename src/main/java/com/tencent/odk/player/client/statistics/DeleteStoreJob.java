/*
 * Starts the upload of the oldest pending day store, skipping while the sending flag is set or
 * before setup has finished.
 */
package com.tencent.odk.player.client.statistics;

import com.tencent.odk.player.client.exception.ErrorReporter;
import com.tencent.odk.player.client.util.Logger2;

final class DeleteStoreJob implements Runnable {

  final StatisticsManager manager;

  DeleteStoreJob(StatisticsManager manager) {
    this.manager = manager;
  }

  @Override
  public final void run() {
    if (manager.sending) {
      return;
    }
    if (!manager.initialized) {
      return;
    }
    try {
      // 发送最早的统计存储
      if (manager.storeList.size() != 0) {
        // storeList is filled in sorted name order, so index 0 holds the earliest date; the report
        // job runs here synchronously and only its HTTP send moves to another thread.
        new StatsReportJob(manager.context, (StatsStore) manager.storeList.get(0)).run();
      }
    } catch (Exception e) {
      Logger2.error("deleteStore", e);
      ErrorReporter.getInstance(manager.context).report(e, 1005, "StatisticsManager deleteStore error : " + e.toString());
    }
  }
}
