/*
 * Like ShareTextResponseHandler, each override only calls the MyTextHttpResponseHandler version,
 * so success, failure and finish keep the parent's handling unchanged.
 */
package com.tencent.sportsgames.helper.share;

import com.tencent.sportsgames.network.MyTextHttpResponseHandler;

import org.apache.http.Header;

final class ShareTextResponseHandlerAlt extends MyTextHttpResponseHandler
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
