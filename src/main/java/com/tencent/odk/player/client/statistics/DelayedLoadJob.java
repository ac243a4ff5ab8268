/*
 * Performs the manager's one-time setup on its worker thread. It locates the shared-preferences
 * directory, opens today's store, fetches the session tracker and restores earlier day stores.
 * Only then does it set initialized, which every counting job checks before touching currentStore.
 */
package com.tencent.odk.player.client.statistics;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.tencent.odk.player.client.exception.ErrorReporter;
import com.tencent.odk.player.client.util.Logger2;
import com.tencent.odk.player.client.service.session.SessionTracker;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Date;

final class DelayedLoadJob implements Runnable {

  final StatisticsManager manager;

  DelayedLoadJob(StatisticsManager manager) {
    this.manager = manager;
  }

  @Override
  public final void run() {
    try {
      // A null directory leaves initialized false, so the counting jobs ignore every event for
      // this manager.
      File preferenceDir = findPreferenceDir();
      if (preferenceDir == null) {
        return;
      }

      manager.storePath = preferenceDir.getAbsolutePath();
      Logger2.debug("preference path : " + manager.storePath);
      manager.storeDir = new File(manager.storePath);

      manager.currentDate = manager.dateFormat.format(new Date(System.currentTimeMillis()));
      // The store name is the cache prefix plus the yyyyMMdd date; calling getCachePrefix here
      // also fills the static prefix that restoreStores reads directly.
      manager.currentStore = new StatsStore(manager.context, StatisticsManager.getCachePrefix(manager.context) + manager.currentDate, manager.currentDate);
      manager.sessionTracker = SessionTracker.getInstance(manager.context);
      // 恢复之前保存的统计数据
      manager.restoreStores();
      // Set last, so no job sees a half-built manager; an exception in any step above leaves it
      // false.
      manager.initialized = true;
    } catch (Exception e) {
      Logger2.warn("DelayedLoadJob", e);
      ErrorReporter.getInstance(manager.context).report(e, 1005, "StatisticsManager DelayedLoadJob error : " + e.toString());
    }
  }

  /**
   * Reads the private mFile field of the default SharedPreferences object by reflection and
   * returns its parent directory, or null if any step throws.
   */
  private File findPreferenceDir() {
    SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(manager.context);
    File path = null;
    try {
      Field field = preference.getClass().getDeclaredField("mFile");
      field.setAccessible(true);
      File file = (File) field.get(preference);
      path = file.getParentFile();
    } catch (Throwable e) {
      Logger2.warn("getPreferenceDirFile", e);
      ErrorReporter.getInstance(manager.context).report(e, 1005, "StatisticsManager getPreferenceDirFile error : " + e.toString());
    }
    return path;
  }
}
