/*
 * Calls selectRole on the activity of the given BindRoleResponseHandler; that handler posts this
 * task 1400 ms after a successful bind.
 */
package com.tencent.sportsgames.activities;

final class SelectRoleRetryTask
    implements Runnable
{
  final BindRoleResponseHandler handler;
  
  SelectRoleRetryTask(BindRoleResponseHandler paramBindRoleResponseHandler)
  {
    this.handler = paramBindRoleResponseHandler;
  }
  
  public final void run()
  {
    this.handler.activity.selectRole();
  }
}
