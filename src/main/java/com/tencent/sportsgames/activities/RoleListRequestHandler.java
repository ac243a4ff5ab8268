/*
 * Tracks a role-list request for SelectRoleActivity. onStart sets mIsRoleRequesting. onSuccess
 * cuts the JSON object out of the reply text and hands it to onRoleResponse. onFinish clears the
 * flag, hides the loading bar and may open the role dialog. Each callback returns early once the
 * activity is destroyed, so a late reply leaves the flag and views untouched.
 */
package com.tencent.sportsgames.activities;

import android.text.TextUtils;

import com.tencent.sportsgames.network.MyTextHttpResponseHandler;

import org.apache.http.Header;

final class RoleListRequestHandler
    extends MyTextHttpResponseHandler
{
  final SelectRoleActivity activity;
  /**
   * When true, the role dialog opens after the request ends, but only if at least one role detail
   * was loaded.
   */
  final boolean shouldShowRoleListDialog;
  
  RoleListRequestHandler(SelectRoleActivity paramSelectRoleActivity, boolean paramBoolean)
  {
    this.activity = paramSelectRoleActivity;
    this.shouldShowRoleListDialog = paramBoolean;
  }
  
  public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable)
  {
    super.onFailure(statusCode, headers, responseString, throwable);
    if (this.activity.hasDestroyed()) {
      return;
    }
  }
  
  public final void onFinish()
  {
    if (this.activity.hasDestroyed()) {
      return;
    }
    super.onFinish();
    this.activity.mIsRoleRequesting = false;
    if ((this.shouldShowRoleListDialog) && (this.activity.mRoleDetailModelList.size() > 0)) {
      this.activity.showRoleListDialog();
    }
    this.activity.showLoadingBar(0);
  }
  
  public final void onStart()
  {
    if (this.activity.hasDestroyed()) {
      return;
    }
    super.onStart();
    this.activity.mIsRoleRequesting = true;
  }
  
  public final void onSuccess(int statusCode, Header[] headers, String responseString)
  {
    if (this.activity.hasDestroyed()) {
      return;
    }
    try
    {
      // strip any wrapper around the JSON object
      int startIndex = responseString.indexOf("{");
      // Keeps the text from the first '{' through the last '}'. For example, cb({"a":1}) yields
      // {"a":1}. Any exception while slicing or handling the reply is printed and the reply is
      // dropped.
      int endIndex = responseString.lastIndexOf("}") + 1;
      if ((startIndex == -1) && (endIndex == -1)) {
        return;
      }
      String json = responseString.substring(startIndex, endIndex);
      if (TextUtils.isEmpty(json)) {
        return;
      }
      super.onSuccess(statusCode, headers, json);
      this.activity.onRoleResponse(json);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
}
