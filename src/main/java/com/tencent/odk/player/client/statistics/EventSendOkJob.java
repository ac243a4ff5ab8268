/*
 * Adds count to today's send-ok counter on the worker thread, and does nothing until delayed setup
 * has set initialized.
 */
package com.tencent.odk.player.client.statistics;

import com.tencent.odk.player.client.exception.ErrorReporter;
import com.tencent.odk.player.client.util.Logger2;

final class EventSendOkJob implements Runnable {

  final StatisticsManager manager;

  final int count;

  EventSendOkJob(StatisticsManager manager, int count) {
    this.manager = manager;
    this.count = count;
  }

  @Override
  public final void run() {
    if (!manager.initialized) {
      return;
    }
    try {
      // count is the userStatus value given to onEventSendOk, added unchanged.
      manager.currentStore.addSendOkCount(count);
    } catch (Exception e) {
      Logger2.error("onEventSendOk", e);
      ErrorReporter.getInstance(manager.context).report(e, 1005, "onEventSendOk error : " + e.toString());
    }
  }
}
