/*
 * Text HTTP response handler whose three callbacks only forward to MyTextHttpResponseHandler, so
 * it behaves like its parent. Any share-specific handling would go in these overrides.
 */
package com.tencent.sportsgames.helper.share;

import com.tencent.sportsgames.network.MyTextHttpResponseHandler;

import org.apache.http.Header;

final class ShareTextResponseHandler extends MyTextHttpResponseHandler
{
  public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable)
  {
    super.onFailure(statusCode, headers, responseString, throwable);
  }

  public final void onFinish()
  {
    super.onFinish();
  }

  public final void onSuccess(int statusCode, Header[] headers, String responseString)
  {
    super.onSuccess(statusCode, headers, responseString);
  }
}
