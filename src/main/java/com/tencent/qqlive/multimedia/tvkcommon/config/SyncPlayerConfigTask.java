/*
 * Applies the string held in url as a config body, at priority 2, on whichever thread runs the
 * task.
 */
package com.tencent.qqlive.multimedia.tvkcommon.config;

import com.tencent.qqlive.multimedia.tvkcommon.utils.Logger2;

import org.json.JSONException;

final class SyncPlayerConfigTask implements Runnable {
  final String url;

  SyncPlayerConfigTask(String url) {
    this.url = url;
  }

  @Override
  public final void run() {
    try {
      // JSON errors are only logged; other exceptions propagate to the executor.
      ConfigProcess.applyConfigJson(url, 2);
    } catch (JSONException ex) {
      Logger2.printException("MediaPlayerMgr[TVKConfigProcess.java]", ex);
    }
  }
}
