/*
 * Loads a share image on a background thread, then shares it with the stored link, title and text
 * through ShareHelper.shareToWx. If the load fails or is skipped, the app's launcher icon is used
 * instead, so the share still goes ahead.
 */
package com.tencent.sportsgames.helper.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.util.BitmapUtils;
import com.tencent.sportsgames.util.Logger;

final class BitmapLoadTask extends AsyncTask<Object, Object, Bitmap>
{
  final String imageUrl;
  final Context context;
  final boolean toTimeline;
  final String shareUrl;
  final String title;
  final String content;

  BitmapLoadTask(String imageUrl, Context context, boolean toTimeline, String shareUrl, String title, String content)
  {
    this.imageUrl = imageUrl;
    this.context = context;
    this.toTimeline = toTimeline;
    this.shareUrl = shareUrl;
    this.title = title;
    this.content = content;
  }

  /**
   * Returns null without loading when imageUrl is null or empty. An exception from
   * BitmapUtils.getBitmap is printed and also gives null.
   */
  private Bitmap loadBitmap()
  {
    if (TextUtils.isEmpty(this.imageUrl))
    {
      return null;
    }
    Bitmap bitmap = null;
    try
    {
        bitmap = BitmapUtils.getBitmap(this.imageUrl);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }

    return bitmap;
  }

  /**
   * params are ignored; every input comes from the constructor's fields.
   */
  protected final Bitmap doInBackground(Object[] params)
  {
    return loadBitmap();
  }

  /**
   * Runs on the UI thread after doInBackground and swaps a null result for the decoded launcher
   * icon before sharing.
   */
  protected final void onPostExecute(Bitmap bitmap)
  {
    if (bitmap == null)
    {
      Logger.log("img", "=share=wx==2=" + this.imageUrl);
      bitmap = BitmapFactory.decodeResource(this.context.getResources(), R.mipmap.launcher);
    }
    Logger.log("img", "=share=wx==3=" + this.imageUrl);
    ShareHelper.shareToWx(this.context, this.toTimeline, bitmap, this.shareUrl, this.title, this.content);
  }
}
