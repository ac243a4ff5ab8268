package com.tencent.sportsgames.activities;

import android.content.Intent;

final class BindFailedExitRunnable
    implements Runnable
{
  final SelectRoleActivity activity;
  
  BindFailedExitRunnable(SelectRoleActivity paramSelectRoleActivity)
  {
    this.activity = paramSelectRoleActivity;
  }
  
  public final void run()
  {
    Intent localIntent = new Intent();
    localIntent.putExtra("BindFailed", true);
    // Result code 0 is RESULT_CANCELED, with BindFailed set so the caller sees the bind as failed.
    this.activity.setResult(0, localIntent);
    this.activity.finish();
  }
}
