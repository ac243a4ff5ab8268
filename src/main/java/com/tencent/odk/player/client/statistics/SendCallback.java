/*
 * Turns an upload response into a manager action. Status 200 leads to the sent store being removed
 * and its file deleted; any other status only clears the sending flag, so the store stays queued.
 */
package com.tencent.odk.player.client.statistics;

import com.tencent.odk.player.client.util.Logger2;
import com.tencent.odk.player.client.util.ResponseCallback;

final class SendCallback implements ResponseCallback {

  final SendBodyJob job;

  SendCallback(SendBodyJob job) {
    this.job = job;
  }

  @Override
  public final void onResponse(int statusCode, String response, Throwable throwable) {
    if (200 == statusCode) {
      Logger2.debug(job.body + "send ok");
      StatisticsManager.getInstance(job.owner.context).onStoreSendOk(job.owner.store);
    } else {
      StatisticsManager.getInstance(job.owner.context).resetSending();
    }
  }
}
