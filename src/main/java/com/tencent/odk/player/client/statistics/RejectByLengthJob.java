/*
 * Adds one to today's reject-by-length counter on the worker thread, ignoring the call until setup
 * has finished; failures are logged and passed to ErrorReporter.
 */
package com.tencent.odk.player.client.statistics;

import com.tencent.odk.player.client.exception.ErrorReporter;
import com.tencent.odk.player.client.util.Logger2;

final class RejectByLengthJob implements Runnable {

  final StatisticsManager manager;

  RejectByLengthJob(StatisticsManager manager) {
    this.manager = manager;
  }

  @Override
  public final void run() {
    if (!manager.initialized) {
      return;
    }
    try {
      manager.currentStore.addRejectByLengthCount(1);
    } catch (Exception e) {
      Logger2.error("onEventRejectByLength", e);
      ErrorReporter.getInstance(manager.context).report(e, 1005, "onEventRejectByLength error : " + e.toString());
    }
  }
}
