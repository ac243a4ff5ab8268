/*
 * Resolves the cover path to a File in doInBackground; back on the main thread, onPostExecute
 * hands it to CreateSubjectActivity.picUpRequest or shows a damaged-picture toast.
 */
package com.tencent.sportsgames.activities.subject;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.tencent.sportsgames.helper.imageloader.ImageLoader;
import com.tencent.sportsgames.util.UiUtils;

import java.io.File;

/**
 * Prepares the cropped cover's file off the main thread (ImageLoader.getPicFileByPath), then
 * uploads it.
 */
final class CreateSubjectUploadTask extends AsyncTask<String, Void, File> {
    final CreateSubjectActivity activity;

    CreateSubjectUploadTask(CreateSubjectActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final File doInBackground(String... paths) {
        // Only the first path is used. An empty or null path gives null, which onPostExecute
        // reports as a damaged picture.
        if (TextUtils.isEmpty(paths[0])) {
            return null;
        }
        return ImageLoader.getPicFileByPath(paths[0]);
    }

    @Override
    protected final void onPostExecute(File file) {
        // Skips all UI work if the activity was destroyed while the file was being prepared.
        if (activity.hasDestroyed()) {
            return;
        }
        if (file != null) {
            activity.picUpRequest(file);
        } else {
            UiUtils.makeToast(activity, "检测到您的上传的图片有损坏，请重新上传图片");
        }
    }
}
