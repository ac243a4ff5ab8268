/*
 * Receives each download-service result and hands it to the login activity's UI thread by wrapping
 * it in a DownloadProgressRunnable, so the dialog and toasts are touched only from that thread.
 */
package com.tencent.sportsgames.activities;

import com.tencent.sportsgames.service.DownloadService;

final class DownloadResultCallback2
  implements DownloadService.ICallbackResult
{
  final LoginActivity activity;
  
  DownloadResultCallback2(LoginActivity paramLoginActivity)
  {
    this.activity = paramLoginActivity;
  }
  
  public final void OnBackResult(Object result)
  {
    this.activity.runOnUiThread(new DownloadProgressRunnable(this, result));
  }
}
