package com.tencent.sportsgames.helper.share;

import com.tencent.sportsgames.network.MyTextHttpResponseHandler;

import org.apache.http.Header;

/**
 * Every override only delegates to MyTextHttpResponseHandler, so behaviour is the parent's;
 * nothing here reads the response.
 */
final class ShareTextResponseHandler extends MyTextHttpResponseHandler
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
