/*
 * Keeps per-day counters for the boss_cmd_vv event and uploads earlier days. Static entry points
 * check that network reporting is enabled, then post small jobs to the manager's WorkerThread,
 * which update today's StatsStore. The constructor posts DelayedLoadJob, which must finish before
 * any job acts: it sets paths, currentStore and sessionTracker, restores older stores and sets
 * initialized. Uploads need dbPrepared and go oldest first through DeleteStoreJob, StatsReportJob
 * and SendCallback, and each success handled by StoreSendOkJob starts the next.
 */
package com.tencent.odk.player.client.statistics;

import android.content.Context;

import com.tencent.odk.player.client.util.Logger2;
import com.tencent.odk.player.client.util.WorkerThread;
import com.tencent.odk.player.client.repository.NetworkUtil;
import com.tencent.odk.player.client.repository.SystemInfo;
import com.tencent.odk.player.client.service.session.SessionTracker;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class StatisticsManager {

  Context context;

  private WorkerThread handler = null;

  File storeDir;

  /**
   * Today's counters; null until DelayedLoadJob runs, which is why the jobs check initialized
   * first.
   */
  StatsStore currentStore;

  SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);

  /**
   * Earlier day stores, oldest first by name; restoreStores caps it at six and StoreSendOkJob
   * removes sent entries.
   */
  List storeList = new ArrayList(6);

  /**
   * Static and built once by getCachePrefix; restoreStores reads the field directly, so
   * getCachePrefix must have run before it.
   */
  private static String cachePrefix;

  String currentDate = "";

  String storePath = null;

  volatile boolean dbPrepared = false;

  /**
   * While true, sendPendingStores and DeleteStoreJob start no upload; ResetSendingJob and
   * StoreSendOkJob clear it.
   */
  volatile boolean sending = false;

  volatile boolean initialized = false;

  SessionTracker sessionTracker;

  /**
   * Builds podk_ plus the store tag plus _boss_cmd_vv_ once and caches it; day store names append
   * the date to it.
   */
  static final String getCachePrefix(Context context) {
    if (cachePrefix == null) {
      cachePrefix = new StringBuilder(64).append("podk_").append(SystemInfo.getStoreTag(context))
          .append("_boss_cmd_vv_").toString();
    }

    return cachePrefix;
  }

  /**
   * Loads earlier days' store files into storeList. It skips today's file and files without the
   * prefix, deletes the oldest beyond six, and keeps the rest in ascending name order.
   */
  final void restoreStores() {
    File[] files = storeDir.listFiles();
    if (files == null || files.length == 0) {
      return;
    }

    // 查找除当天以外的统计.xml文件,并将其文件名放入fileNameList中.
    List fileNameList = new ArrayList(10);
    for (File file : files) {
      String name = file.getName();
      if (name.startsWith(cachePrefix + currentDate)) {
        continue;
      } else if (name.startsWith(cachePrefix)) {
        // Store names carry no extension, so it is stripped here; deleteFileByName and
        // deleteStoreFile add it back.
        fileNameList.add(name.replace(".xml", ""));
      }
    }
    int fileNumber = fileNameList.size();
    if (0 == fileNumber) {
      return;
    }

    // 按照字符串排序
    if (fileNameList.size() > 1) {
      // Names share the prefix and differ in the yyyyMMdd suffix, so string order is date order
      // and index 0 is the oldest.
      Collections.sort(fileNameList);
    }

    // Example: nine older files give n = 3, so the three oldest are deleted from disk and from the
    // list, leaving six.
    if (fileNumber > 6) {
      // 删除超出6个文件的部分
      for (int i = 0, n = fileNumber - 6; i < n; i++) {
        deleteFileByName((String) fileNameList.get(0));
        fileNameList.remove(0);
      }
      fileNumber = 6;
    }

    for (int i = 0; i < fileNumber; i++) {
      // 恢复.xml文件到storeList
      StatsStore restoreStore = new StatsStore(context, (String) fileNameList.get(i), currentDate);
      storeList.add(restoreStore);
    }

  }

  private void deleteFileByName(String fileName) {
    File file = new File(storePath, fileName + ".xml");
    if (file.delete()) {
      Logger2.debug(fileName + " delete ok");
    }
  }

  /**
   * Posts a DeleteStoreJob only when network reporting is enabled, older stores exist, the
   * database is prepared and sending is false; otherwise it returns without queuing anything.
   */
  public void sendPendingStores() {
    if (!NetworkUtil.isEnabled()) {
      return;
    }
    if (storeList.size() == 0) {
      return;
    }
    if (!dbPrepared) {
      return;
    }
    if (sending) {
      return;
    }

    handler.post(new DeleteStoreJob(this));
  }

  void deleteStoreFile(StatsStore store) {
    File file = new File(storePath, store.getName() + ".xml");
    if (file.delete())
      Logger2.debug(store.getName() + " delete ok");
  }

  private static volatile StatisticsManager instance;

  private StatisticsManager(Context context) {
    if (context == null) {
      throw new IllegalArgumentException("context is null");
    }
    this.context = context.getApplicationContext();
    if (this.context == null) {
      this.context = context;
    }

    handler = new WorkerThread("player_odk_statistics_handler", Boolean.FALSE);

    // Setup is posted rather than run here, so getInstance returns before any disk work; if
    // posting throws, the error is only logged and initialized stays false.
    try {
      DelayedLoadJob job = new DelayedLoadJob(this);
      handler.post(job);
    } catch (Throwable e) {
      Logger2.error("ExceptionReportManager init", e);
    }
  }

  /**
   * Only the first call's context is used; a null context on that call makes the constructor throw
   * IllegalArgumentException, which the static entry points catch and log.
   */
  public static StatisticsManager getInstance(Context context) {
    if (instance == null) {
      synchronized (StatisticsManager.class) {
        if (instance == null) {
          instance = new StatisticsManager(context);
        }
      }
    }
    return instance;
  }

  private void handleEvent(String eventKey) {
    handler.post(new OnEventJob(this));
  }

  /**
   * Example: with network reporting enabled and eventKey boss_cmd_vv, one OnEventJob is posted;
   * any other key, or disabled reporting, returns without counting.
   */
  public static void onEvent(Context context, String eventKey) {
    if (!NetworkUtil.isEnabled()) {
      return;
    }
    if (!"boss_cmd_vv".equals(eventKey)) {
      return;
    }
    try {
      StatisticsManager.getInstance(context).handleEvent(eventKey);
    } catch (Exception e) {
      Logger2.error("onEvent", e);
    }
  }

  private void handleSendOk(String eventKey, int userStatus) {
    handler.post(new EventSendOkJob(this, userStatus));
  }

  private void handleSendFail(String eventKey, int userStatus) {
    handler.post(new EventSendFailJob(this, userStatus));
  }

  /**
   * userStatus is passed on as the amount added to the send-ok counter.
   */
  public static void onEventSendOk(Context context, String eventKey, int userStatus) {
    if (!NetworkUtil.isEnabled()) {
      return;
    }
    if (!"boss_cmd_vv".equals(eventKey)) {
      return;
    }
    try {
      StatisticsManager.getInstance(context).handleSendOk(eventKey, userStatus);
    } catch (Exception e) {
      Logger2.error("onEventSendOk", e);
    }
  }

  public static void onEventSendFail(Context context, String eventKey, int userStatus) {
    if (!NetworkUtil.isEnabled()) {
      return;
    }
    if (!"boss_cmd_vv".equals(eventKey)) {
      return;
    }
    try {
      StatisticsManager.getInstance(context).handleSendFail(eventKey, userStatus);
    } catch (Exception e) {
      Logger2.error("onEventSendOk", e);
    }
  }

  private void handleRejectByDb(String eventKey) {
    handler.post(new RejectByDbJob(this));
  }

  public static void onEventRejectByDb(Context context, String eventKey) {
    if (!NetworkUtil.isEnabled()) {
      return;
    }
    if (!"boss_cmd_vv".equals(eventKey)) {
      return;
    }
    try {
      StatisticsManager.getInstance(context).handleRejectByDb(eventKey);
    } catch (Exception e) {
      Logger2.error("onEventRejectByDb", e);
    }
  }

  private void handleRejectByLength(String eventKey) {
    handler.post(new RejectByLengthJob(this));
  }

  public static void onEventRejectByLength(Context context, String eventKey) {
    if (!NetworkUtil.isEnabled()) {
      return;
    }
    if (!"boss_cmd_vv".equals(eventKey)) {
      return;
    }
    try {
      StatisticsManager.getInstance(context).handleRejectByLength(eventKey);
    } catch (Exception e) {
      Logger2.error("onEventRejectByLength", e);
    }
  }

  private void handleRejectByServer(String eventKey, int number) {
    handler.post(new RejectByServerJob(this, number));
  }

  public static void onEventRejectByServer(Context context, String eventKey, int number) {
    if (!NetworkUtil.isEnabled()) {
      return;
    }
    if (!"boss_cmd_vv".equals(eventKey)) {
      return;
    }
    try {
      StatisticsManager.getInstance(context).handleRejectByServer(eventKey, number);
    } catch (Exception e) {
      Logger2.error("onEventRejectByServer", e);
    }
  }

  private void handleDbPrepared(boolean dbRebuilt, int localCount) {
    handler.post(new DbPreparedJob(this, dbRebuilt, localCount));
  }

  /**
   * Writes the database result into today's store and, if older stores exist, into the newest of
   * them (last in sorted order), both stamped with today's date.
   */
  void recordEvent(boolean dbRebuilt, int localCount) {
    currentStore.recordDbPrepared(currentDate, localCount, dbRebuilt);
    if (storeList.size() != 0) {
      ((StatsStore) storeList.get(storeList.size() - 1)).recordDbPrepared(currentDate, localCount, dbRebuilt);
    }
  }

  /**
   * Unlike the event callbacks, this one has no event-key filter; it only requires network
   * reporting to be enabled.
   */
  public static void onDbPrepared(Context context, boolean dbRebuilt, int local_count) {
    if (!NetworkUtil.isEnabled()) {
      return;
    }
    try {
      StatisticsManager.getInstance(context).handleDbPrepared(dbRebuilt, local_count);
    } catch (Exception e) {
      Logger2.error("onDbPreparedOk", e);
    }
  }

  public void onStoreSendOk(StatsStore store) {
    handler.post(new StoreSendOkJob(this, store));
  }

  /**
   * Called from SendCallback after a non-200 response; the store stays in storeList for a later
   * attempt.
   */
  public void resetSending() {
    handler.post(new ResetSendingJob(this));
  }
}
