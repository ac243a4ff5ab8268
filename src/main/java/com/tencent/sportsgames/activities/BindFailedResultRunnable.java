package com.tencent.sportsgames.activities;

import android.app.Activity;
import android.content.Intent;

final class BindFailedResultRunnable
    implements Runnable
{
  final SelectRoleActivity activity;
  
  BindFailedResultRunnable(SelectRoleActivity paramSelectRoleActivity)
  {
    this.activity = paramSelectRoleActivity;
  }
  
  public final void run()
  {
    Intent localIntent = new Intent();
    localIntent.putExtra("BindFailed", true);
    // The BindFailed extra lets the caller tell a failed bind from a plain back.
    this.activity.setResult(Activity.RESULT_CANCELED, localIntent);
    this.activity.finish();
  }
}
