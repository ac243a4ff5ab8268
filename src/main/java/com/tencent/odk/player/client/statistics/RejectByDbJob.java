/*
 * Adds one to today's reject-by-database counter on the worker thread, ignoring the call until
 * setup has finished; failures are logged and passed to ErrorReporter.
 */
package com.tencent.odk.player.client.statistics;

import com.tencent.odk.player.client.exception.ErrorReporter;
import com.tencent.odk.player.client.util.Logger2;

final class RejectByDbJob implements Runnable {

  final StatisticsManager manager;

  RejectByDbJob(StatisticsManager manager) {
    this.manager = manager;
  }

  @Override
  public final void run() {
    if (!manager.initialized) {
      return;
    }
    try {
      manager.currentStore.addRejectByDbCount(1);
    } catch (Exception e) {
      Logger2.error("onEventRejectByDb", e);
      ErrorReporter.getInstance(manager.context).report(e, 1005, "onEventRejectByDb error : " + e.toString());
    }
  }
}
