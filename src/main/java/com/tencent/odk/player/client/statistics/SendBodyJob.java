/*
 * Sends one report body to the configured report URL through HttpSender and routes the response to
 * a SendCallback that knows the owning report job.
 */
package com.tencent.odk.player.client.statistics;

import com.tencent.odk.player.StatConfig;
import com.tencent.odk.player.client.util.HttpSender;
import com.tencent.odk.player.client.util.Logger2;
import com.tencent.odk.player.client.util.ResponseCallback;

final class SendBodyJob implements Runnable {

  final String body;

  final StatsReportJob owner;

  /**
   * Holds a reference back to this job, so the callback can reach owner.store and owner.context.
   */
  private ResponseCallback callback = new SendCallback(this);

  SendBodyJob(StatsReportJob owner, String body) {
    this.owner = owner;
    this.body = body;
  }

  @Override
  public final void run() {
    try {
      HttpSender.send(StatConfig.getBossReportUrl(), body.getBytes(), callback);
    } catch (Throwable e) {
      Logger2.error("ReportStatisticsInfoJob", e);
    }
  }
}
