/*
 * Handles the two choices of the add-image menu. Taking a photo needs camera and storage
 * permission, then launches the camera with request code 1, writing to status.jpg in
 * AppConstants.CAMERA_DIR. Choosing from the gallery needs storage permission, caps the pick at 9
 * minus the images already present and opens the ISNav list with request code 2. A missing
 * permission is requested (codes 200 and 203) and the action stops there. Exceptions are printed
 * and sent to the crash reporter rather than thrown to the caller.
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

final class PhotoMenuClickListener implements AddImgPopWindow.OnMenuClickListener {
    final PublishActivity activity;
    @Override
    public final void onTakePhotoClicked() {
        try {
            String[] perms = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            if (!EasyPermissions.hasPermissions(activity, perms)) {
                EasyPermissions.requestPermissions(activity,
                        activity.getString(R.string.rationale_start),
                        200, false, perms);
                return;
            }
            final Intent camera_intent;
            File imageFile;
            Uri imageUri;
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
                 camera_intent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                camera_intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                camera_intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                imageFile = new File(AppConstants.CAMERA_DIR + "/status.jpg");
                imageUri = FileProvider.getUriForFile(activity, "com.tencent.sportsgames.fileprovider", imageFile);

                camera_intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

                activity.startActivityForResult(camera_intent, 1);
            }else {
                // Older versions take a plain file Uri to the same path, so both branches leave
                // the photo in one place under request code 1.
                camera_intent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                camera_intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                camera_intent.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(new File(AppConstants.CAMERA_DIR + "/status.jpg")));
                activity.startActivityForResult(camera_intent, 1);
            }

        } catch (Exception e) {
            e.printStackTrace();

            CrashReport.postCatchedException(new DefinedError("publish TakeCameraClicked error:" + e.getMessage()));

        }

    }

    @Override
    public final void onTakeSaveClicked() {
        try {
            String[] perms = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
            // Only the storage permission is checked and requested here.
            if (!EasyPermissions.hasPermissions(activity, perms[0])) {
                EasyPermissions.requestPermissions(activity,
                        activity.getString(R.string.rationale_storage),
                        203, false, perms);
                return;
            }
            // Example: with 6 images already, 3 can be picked; with 9 the result is 0 and a toast
            // is shown instead.
            int canSelectPicCount = 9 - activity.getImageCount();
            if (canSelectPicCount <= 0) {
                UiUtils.makeToast(activity, "您最多可以选择9张图片");
                return;
            }
            // maxNum on the shared config is overwritten on each call so the picker limit follows
            // the current image count.
            activity.config.maxNum = canSelectPicCount;
            ISNav.getInstance().toListActivity(activity, activity.config, 2);
        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.postCatchedException(new DefinedError("publishPic TakePhotoClicked error:" + e.getMessage()));

        }
    }

    PhotoMenuClickListener(PublishActivity activity) {
        this.activity = activity;
    }
}
