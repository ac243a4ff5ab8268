/*
 * Applies one download-service result to the login activity on the UI thread: the markers
 * "finish", "error" and "full" close the activity or show an error toast from a string resource,
 * and any other value is read as an Integer progress for the activity's progress dialog.
 */
package com.tencent.sportsgames.activities;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.util.DlUtils;

final class DownloadProgressRunnable
  implements Runnable
{
  final DownloadResultCallback2 owner;
  final Object value;
  
  DownloadProgressRunnable(DownloadResultCallback2 owner, Object value)
  {
    this.owner = owner;
    this.value = value;
  }
  
  public final void run()
  {
    // Markers are matched with "finish".equals(value), so a non-string value falls through to the
    // progress branch; every value must be one of the three markers or an Integer.
    if ("finish".equals(this.value))
    {
      this.owner.activity.finish();
      return;
    }
    if ("error".equals(this.value))
    {
      DlUtils.showToastInThread(this.owner.activity, this.owner.activity.getString(R.string.download_net_error));
      return;
    }
    if ("full".equals(this.value))
    {
      DlUtils.showToastInThread(this.owner.activity, this.owner.activity.getString(R.string.download_task_error));
      return;
    }
    // Any other result is the download progress
    int progress = ((Integer)this.value).intValue();
    // Progress is only applied while the dialog is showing, so updates that arrive after it is
    // dismissed are dropped.
    if (this.owner.activity.mypDialog.isShowing()) {
      this.owner.activity.mypDialog.setProgress(progress);
    }
  }
}
