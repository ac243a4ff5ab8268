/*
 * Handles message 9999, whose obj is an image path. It decodes the image through PhotoUtil with
 * 100 by 100 bounds, writes the bitmap to a file through ImageLoader, and passes both to the
 * activity's picUp. Other message codes are ignored.
 */
package com.tencent.sportsgames.activities.mine;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.tencent.sportsgames.helper.imageloader.ImageLoader;
import com.tencent.sportsgames.util.PhotoUtil;

import java.io.File;

final class PicDecodeHandler extends Handler {

  final SettingActivity settingActivity;

  PicDecodeHandler(SettingActivity activity) {
    this.settingActivity = activity;
  }

  @Override
  public final void handleMessage(Message msg) {
    super.handleMessage(msg);
    if (msg.what == 9999) {
      Bitmap bitmap = PhotoUtil.decodeFileImage((String) msg.obj, 100, 100);
      // A failed decode returns here, so picUp is not called.
      if (bitmap == null) {
        return;
      }
      File file = ImageLoader.convertBitmapToFile(settingActivity, bitmap);
      settingActivity.picUp(bitmap, file);
    }
  }
}
