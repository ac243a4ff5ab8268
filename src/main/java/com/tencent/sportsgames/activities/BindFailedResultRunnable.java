package com.tencent.sportsgames.activities;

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
    // Result code 0 is RESULT_CANCELED. The BindFailed extra lets the caller tell a failed bind
    // from a plain back.
    this.activity.setResult(0, localIntent);
    this.activity.finish();
  }
}
