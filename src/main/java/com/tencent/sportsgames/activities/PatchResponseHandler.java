/*
 * Handles the reply to the main activity's patch check: the body is parsed as JSON into a
 * PatchResult, and when ret is 0 and data holds both a patch URL and an MD5, PatchService is
 * started with those two values as intent extras. The start, finish and failure callbacks only
 * defer to the base handler.
 */
package com.tencent.sportsgames.activities;

import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tencent.sportsgames.model.PatchResult;
import com.tencent.sportsgames.network.MyTextHttpResponseHandler;
import com.tencent.sportsgames.service.PatchService;

import org.apache.http.Header;

final class PatchResponseHandler
  extends MyTextHttpResponseHandler
{
  final MainActivity activity;
  
  PatchResponseHandler(MainActivity paramMainActivity)
  {
    this.activity = paramMainActivity;
  }
  
  public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable)
  {
    super.onFailure(statusCode, headers, responseString, throwable);
  }
  
  public final void onFinish()
  {
    super.onFinish();
  }
  
  public final void onStart()
  {
    super.onStart();
  }
  
  public final void onSuccess(int statusCode, Header[] headers, String responseString)
  {
    super.onSuccess(statusCode, headers, responseString);
    try
    {
      // Any parse error or null access, for example when parseObject yields null for an empty
      // body, lands in the catch below, which only prints the stack trace, so PatchService is not
      // started.
      PatchResult localPatchResult = JSON.parseObject(responseString, PatchResult.class);
      if ((localPatchResult.ret == 0) && (localPatchResult.data != null))
      {
        // Both values are required: a response with a URL but an empty or null md5 starts nothing.
        if ((!TextUtils.isEmpty(localPatchResult.data.patch_url)) && (!TextUtils.isEmpty(localPatchResult.data.md5)))
        {
          Intent localIntent = new Intent(this.activity, PatchService.class);
          // The service gets the values under "patch_url" and "patch_md5", so these keys must
          // match the ones it reads.
          localIntent.putExtra("patch_url", localPatchResult.data.patch_url);
          localIntent.putExtra("patch_md5", localPatchResult.data.md5);
          this.activity.startService(localIntent);
        }
      }
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
}
