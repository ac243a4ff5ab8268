/*
 * Runs once the media scanner has finished with a file. It starts ClipImageActivity with request
 * code 5, passing the scanned file's path under "image_path".
 */
package com.tencent.sportsgames.activities.mine;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;

import com.tencent.sportsgames.activities.ClipImageActivity;
import com.tencent.sportsgames.util.ToolUtil;

final class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {

  final SettingActivity settingActivity;

  ScanCompletedListener(SettingActivity activity) {
    this.settingActivity = activity;
  }

  @Override
  public final void onScanCompleted(String path, Uri uri) {
    Bundle bundle = new Bundle();
    bundle.putString("image_path", path);
    ToolUtil.startActivity(settingActivity, ClipImageActivity.class, bundle,
        5);
  }
}
