/*
 * Clears the sending flag on the worker thread; SendCallback requests it when an upload gets a
 * non-200 status.
 */
package com.tencent.odk.player.client.statistics;

final class ResetSendingJob implements Runnable {

  final StatisticsManager manager;

  ResetSendingJob(StatisticsManager manager) {
    this.manager = manager;
  }

  @Override
  public final void run() {
    manager.sending = false;
  }
}
