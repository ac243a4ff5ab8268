package com.tencent.sportsgames.helper.share;

import com.tencent.sportsgames.network.MyTextHttpResponseHandler;

import org.apache.http.Header;

/**
 * Identical to ShareTextResponseHandler: each override only calls the parent, and the response
 * text is not used here.
 */
final class ShareTextResponseHandlerAlt extends MyTextHttpResponseHandler
{
  public final void onFailure(int paramInt, Header[] paramArrayOfHeader, String paramString, Throwable paramThrowable)
  {
    super.onFailure(paramInt, paramArrayOfHeader, paramString, paramThrowable);
  }

  public final void onFinish()
  {
    super.onFinish();
  }

  public final void onSuccess(int paramInt, Header[] paramArrayOfHeader, String paramString)
  {
    super.onSuccess(paramInt, paramArrayOfHeader, paramString);
  }
}
