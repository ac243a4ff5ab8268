/*
 * Finishes a successful upload on the worker thread. It drops the store from the list, deletes its
 * file, clears sending and asks for the next pending store, so stores are sent one after another
 * until storeList is empty.
 */
package com.tencent.odk.player.client.statistics;

import com.tencent.odk.player.client.exception.ErrorReporter;
import com.tencent.odk.player.client.util.Logger2;

final class StoreSendOkJob implements Runnable {

  final StatisticsManager manager;

  final StatsStore store;

  StoreSendOkJob(StatisticsManager manager, StatsStore store) {
    this.manager = manager;
    this.store = store;
  }

  @Override
  public final void run() {
    try {
      manager.storeList.remove(store);
      manager.deleteStoreFile(store);
      manager.sending = false;
      manager.sendPendingStores();
    } catch (Exception e) {
      Logger2.error("onStoreSendOk", e);
      ErrorReporter.getInstance(manager.context).report(e, 1005, "onStoreSendOk error : " + e.toString());
    }
  }
}
