/*
 * Turns one StatsStore into a form-encoded report body and hands it off for sending. run builds
 * the body from device fields and the store's counters, then submits a SendBodyJob to TaskRunner.
 * DeleteStoreJob runs this job synchronously on the statistics worker thread, so only the network
 * call leaves that thread. SendCallback later reads context and store back to tell the manager
 * which store was sent.
 */
package com.tencent.odk.player.client.statistics;

import android.content.Context;
import android.os.Build;

import com.tencent.odk.player.client.util.Logger2;
import com.tencent.odk.player.client.util.TaskRunner;
import com.tencent.odk.player.client.util.UrlEncoder;
import com.tencent.odk.player.client.repository.DeviceInfo;
import com.tencent.odk.player.client.repository.SystemInfo;

/**
 * 按日期上报一个统计存储中的数据
 */
public class StatsReportJob implements Runnable {

  /**
   * Both fields are read back by SendCallback through SendBodyJob.owner to find the store that was
   * sent.
   */
  Context context;

  StatsStore store;

  public StatsReportJob(Context context, StatsStore store) {
    this.context = context;
    this.store = store;
  }

  @Override
  public void run() {
    try {
      String body = buildReportBody();
      // Only the HTTP send leaves the calling thread; an error while building the body is logged
      // and nothing is sent.
      TaskRunner.execute(new SendBodyJob(this, body));
    } catch (Throwable e) {
      Logger2.error("ReportStatisticsInfoJob", e);
    }
  }

  private String buildReportBody() {
    StringBuilder body = new StringBuilder(200);

    body.append("BossId=BOSS_ID_PLACEHOLDER&Pwd=BOSS_PWD_PLACEHOLDER&appkey=").append(DeviceInfo.getAppKey(context));
    body.append("&omgid=").append(DeviceInfo.getOmgId(context));
    body.append("&omgbizid=");
    body.append("&android_id=").append(DeviceInfo.getAndroidId(context));// 添加android_id
    // Model, manufacturer and the build fingerprint are URL-encoded; the other device fields are
    // appended unchanged.
    body.append("&model=").append(UrlEncoder.encode(SystemInfo.getModel(context)));// 添加model(手机型号)
    body.append("&mf=").append(UrlEncoder.encode(SystemInfo.getManufacturer(context)));// 添加mf(手机生产厂商)
    body.append("&os_ver=").append(android.os.Build.VERSION.RELEASE);// 添加os_ver(手机操作系统版本)
    body.append("&sdk_ver=").append("4.2.7");// 添加sdk_ver(SDK版本)
    body.append("&app_ver=").append(DeviceInfo.getAppVersion(context));
    body.append("&rom=").append(UrlEncoder.encode(Build.FINGERPRINT));// 添加rom(手机ROM信息)

    body.append("&op_date=").append(store.getOpDate());// 统计存储的日期

    int vv_con_count = store.getConCount();
    int vv_discon_count = store.getDisconCount();
    // Example: 7 connected and 3 disconnected events give vv_total_count=10.
    body.append("&vv_total_count=").append((vv_con_count + vv_discon_count));
    body.append("&vv_con_count=").append(vv_con_count);
    body.append("&vv_discon_count=").append(vv_discon_count);

    int realtime_upload_count = store.getRealtimeUploadCount();// 实时上报的次数
    body.append("&realtime_upload_count=").append(realtime_upload_count);
    int bath_upload_count = store.getBatchUploadCount();// 批量上报的次数
    body.append("&bath_upload_count=").append(bath_upload_count);
    // Example: 4 realtime plus 5 batch uploads give vv_upload_count=9.
    body.append("&vv_upload_count=").append((realtime_upload_count + bath_upload_count));// 总上报次数

    int vv_reject_count = store.getRejectCount();
    int vv_lost_by_server_count = store.getLostByServerCount();
    int vv_lost_by_db_count = store.getLostByDbCount();
    // The lost total adds database, reject and server losses, e.g. 2 + 1 + 0 gives 3.
    body.append("&vv_lost_total_count=").append((vv_lost_by_db_count + vv_reject_count + vv_lost_by_server_count));
    body.append("&local_count=").append(store.getLocalCount());

    body.append("&vv_reject_count=").append(vv_reject_count);
    body.append("&vv_lost_by_db_count=").append(vv_lost_by_db_count);
    body.append("&vv_lost_by_server_count=").append(vv_lost_by_server_count);

    body.append("&db_rebuild=").append(store.getDbRebuild());// 是否重建数据库
    body.append("&next_init_date=").append(store.getNextInitDate());
    body.append("&next_init_local_count=").append(store.getNextInitLocalCount());

    // 设置随机数
    body.append("&_dc=" + Math.random());

    // The trailing _dc value from Math.random() is a double in [0, 1), so two bodies built from
    // the same store still differ.
    return body.toString();
  }
}
