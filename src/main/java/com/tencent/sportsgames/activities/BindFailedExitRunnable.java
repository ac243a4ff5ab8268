/*
 * Ends SelectRoleActivity with RESULT_CANCELED and a result Intent whose BindFailed extra is true.
 */
package com.tencent.sportsgames.activities;

import android.app.Activity;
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
    // BindFailed is set so the caller sees the bind as failed.
    this.activity.setResult(Activity.RESULT_CANCELED, localIntent);
    // finish comes after setResult so the result reaches the caller.
    this.activity.finish();
  }
}
