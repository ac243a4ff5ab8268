/*
 * Serves the two choices of the add-image menu on the publish screen. Taking a photo first checks
 * camera and storage permissions and, if they are missing, requests them (request code 200) and
 * stops. Otherwise it starts the camera, writing to a fixed status.jpg file in the camera
 * directory (request code 1). Picking from the gallery opens the image selector (request code 2),
 * capped at whatever remains of the 9-picture limit. Any exception is printed and reported to
 * Bugly instead of crashing.
 */
package com.tencent.sportsgames.activities.topic;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.sportsgames.R;
import com.tencent.sportsgames.constant.AppConstants;
import com.tencent.sportsgames.error.DefinedError;
import com.tencent.sportsgames.permissions.EasyPermissions;
import com.tencent.sportsgames.util.UiUtils;
import com.tencent.sportsgames.widget.popwindow.AddImgPopWindow;
import com.yuyh.library.imgsel.ISNav;

import java.io.File;

final class PicMenuClickListener implements AddImgPopWindow.OnMenuClickListener {
    final PublishPicActivity activity;

    PicMenuClickListener(PublishPicActivity publishpicactivity) {
        activity = publishpicactivity;
    }

    @Override
    public final void onTakePhotoClicked() {
        try {
            // Take photo button is clicked.
            String[] CAMERA_PERMS = {
                    Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
            // When permission is missing, the request is sent and nothing else happens. The user
            // has to tap the menu item again after granting it.
            if (!EasyPermissions.hasPermissions(activity, CAMERA_PERMS)) {
                EasyPermissions.requestPermissions(activity, activity.getString(R.string.rationale_start), 200, false, CAMERA_PERMS);
                return;
            } else {
                // Below Android N a plain file Uri is passed to the camera. From N on, the file is
                // exposed through the app's FileProvider authority with read permission granted,
                // because sharing file Uris with other apps is refused there.
                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N) {
                    Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
                    getImageByCamera.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    // Every capture writes to the same status.jpg path, so each new photo
                    // overwrites the previous one.
                    getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(AppConstants.CAMERA_DIR + "/status.jpg")));
                    activity.startActivityForResult(getImageByCamera, 1);
                } else {
                    Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
                    getImageByCamera.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    getImageByCamera.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    File mPhotoFile = new File(AppConstants.CAMERA_DIR + "/status.jpg");
                    Uri contentUri = FileProvider.getUriForFile(activity, "com.tencent.sportsgames.fileprovider", mPhotoFile);
                    getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
                    activity.startActivityForResult(getImageByCamera, 1);
                }
            }
        } catch (Exception e){
            e.printStackTrace();
            CrashReport.postCatchedException(new DefinedError("publishPic TakeCameraClicked error:" + e.getMessage()));
        }
    }
    @Override
    public final void onTakeSaveClicked() {
        try {
            // The selector's limit is whatever remains of 9. For example, with 3 pictures already
            // chosen maxNum is 6, and with 9 it is 0, so a toast is shown and the selector does
            // not open.
            int maxNum = 9;
            if(activity.picData != null) {
                maxNum = maxNum - activity.picData.size();
            }
            if(maxNum <= 0 ){
                UiUtils.makeToast(activity, "您最多可以选择9张图片");
                return;
            }
            // The shared selector config is changed in place before launching, so the list screen
            // sees the current remaining count.
            activity.config.maxNum = maxNum;
            ISNav.getInstance().toListActivity(activity, activity.config, 2);
        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.postCatchedException(new DefinedError("publishPic TakePhotoClicked error:" + e.getMessage()));
        }

    }
}
