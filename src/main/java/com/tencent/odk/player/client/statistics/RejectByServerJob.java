/*
 * Adds count to today's reject-by-server counter on the worker thread, ignoring the call until
 * setup has finished; failures are logged and passed to ErrorReporter.
 */
package com.tencent.odk.player.client.statistics;

import com.tencent.odk.player.client.exception.ErrorReporter;
import com.tencent.odk.player.client.util.Logger2;

final class RejectByServerJob implements Runnable {

  final StatisticsManager manager;

  final int count;

  RejectByServerJob(StatisticsManager manager, int count) {
    this.manager = manager;
    this.count = count;
  }

  @Override
  public final void run() {
    if (!manager.initialized) {
      return;
    }
    try {
      // count is the number argument given to onEventRejectByServer.
      manager.currentStore.addRejectByServerCount(count);
    } catch (Exception e) {
      Logger2.error("onEventRejectByServer", e);
      ErrorReporter.getInstance(manager.context).report(e, 1005, "onEventRejectByServer error : " + e.toString());
    }
  }
}
