/*
 * Counts one play event in today's store as connected or disconnected, judged by the session
 * tracker at the moment the job runs, once setup is done.
 */
package com.tencent.odk.player.client.statistics;

import com.tencent.odk.player.client.exception.ErrorReporter;
import com.tencent.odk.player.client.util.Logger2;

final class OnEventJob implements Runnable {

  final StatisticsManager manager;

  OnEventJob(StatisticsManager manager) {
    this.manager = manager;
  }

  @Override
  public final void run() {
    try {
      if (!manager.initialized) {
        return;
      }

      // sessionTracker is assigned only during setup, so the initialized check above must come
      // first.
      if (!manager.sessionTracker.isConnected()) {
        manager.currentStore.addDisconnectedCount(1);
        return;
      }

      manager.currentStore.addConnectedCount(1);
    } catch (Exception e) {
      Logger2.error("onEvent", e);
      ErrorReporter.getInstance(manager.context).report(e, 1005, "onEvent error : " + e.toString());
    }
  }
}
