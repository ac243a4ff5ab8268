/*
 * Handles the two choices of the photo-source popup on the settings screen. Taking a photo needs
 * camera and storage permission; it then starts the system camera, which writes to status.jpg
 * under AppConstants.CAMERA_DIR, with request code 1. Picking from the gallery needs storage
 * permission; it then starts an image content picker with request code 2. If a permission is
 * missing, it is requested with code 200 or 203 and that click goes no further. Any exception is
 * printed and swallowed.
 */
package com.tencent.sportsgames.activities.mine;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.constant.AppConstants;
import com.tencent.sportsgames.permissions.EasyPermissions;
import com.tencent.sportsgames.widget.popwindow.AddImgPopWindow;

import java.io.File;

final class PhotoMenuClickListener implements AddImgPopWindow.OnMenuClickListener {

  final SettingActivity settingActivity;

  PhotoMenuClickListener(SettingActivity activity) {
    this.settingActivity = activity;
  }

  @Override
  public final void onTakePhotoClicked() {
    try {
      String[] params = {Manifest.permission.CAMERA,
          Manifest.permission.WRITE_EXTERNAL_STORAGE};
      if (!EasyPermissions.hasPermissions(settingActivity, params)) {
        EasyPermissions.requestPermissions(settingActivity,
            settingActivity.getString(R.string.rationale_start),
            200, false,
            params);
      } else {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
          Intent intent;
          intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
          intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
          intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
          File photoFile = new File(AppConstants.CAMERA_DIR + "/status.jpg");
          Uri photoUri = FileProvider.getUriForFile(settingActivity,
              "com.tencent.sportsgames.fileprovider", photoFile);
          intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
          settingActivity.startActivityForResult(intent, 1);
        } else {
          Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
          intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
          // Below API 24 a plain file Uri is passed to the camera directly.
          Uri uri = Uri.fromFile(new File(AppConstants.CAMERA_DIR + "/status.jpg"));
          intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
          settingActivity.startActivityForResult(intent, 1);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public final void onTakeSaveClicked() {
    try {
      if (!EasyPermissions.hasPermissions(settingActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
        EasyPermissions.requestPermissions(settingActivity,
            settingActivity.getString(R.string.rationale_storage),
            203, false,
            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
      } else {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        settingActivity.startActivityForResult(intent, 2);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
