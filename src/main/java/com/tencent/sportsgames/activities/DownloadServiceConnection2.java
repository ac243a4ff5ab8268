/*
 * Connects the login activity to the download service: on connect it stores the binder, sets the
 * bound flag, registers the activity's callback and starts the download, and on disconnect it only
 * clears the flag.
 */
package com.tencent.sportsgames.activities;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.tencent.sportsgames.service.DownloadService;

final class DownloadServiceConnection2
  implements ServiceConnection
{
  final LoginActivity activity;
  
  DownloadServiceConnection2(LoginActivity paramLoginActivity)
  {
    this.activity = paramLoginActivity;
  }
  
  public final void onServiceConnected(ComponentName paramComponentName, IBinder paramIBinder)
  {
    this.activity.binder = ((DownloadService.DownloadBinder)paramIBinder);
    this.activity.isBinded = true;
    // The callback is added before start(), so it is already attached when the download begins.
    this.activity.binder.addCallback(this.activity.callback);
    this.activity.binder.start();
  }
  
  public final void onServiceDisconnected(ComponentName paramComponentName)
  {
    // The stored binder is left in place; only the flag changes.
    this.activity.isBinded = false;
  }
}
