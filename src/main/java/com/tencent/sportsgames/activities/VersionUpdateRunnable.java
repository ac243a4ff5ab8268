/*
 * Run for the main activity to pass the VersionModel under the "version" extra of its launching
 * intent to VersionHelper for an update notice.
 */
package com.tencent.sportsgames.activities;

import com.tencent.sportsgames.helper.VersionHelper;
import com.tencent.sportsgames.model.VersionModel;

final class VersionUpdateRunnable
  implements Runnable
{
  final MainActivity activity;
  
  VersionUpdateRunnable(MainActivity paramMainActivity)
  {
    this.activity = paramMainActivity;
  }
  
  public final void run()
  {
    if (this.activity.hasDestroyed()) {
      return;
    }
    // Needs intent extras with a "version" entry holding a VersionModel, because the value is cast
    // directly.
    VersionHelper.getInstance().notifyUpdate(this.activity, (VersionModel)this.activity.getIntent().getExtras().get("version"));
  }
}
