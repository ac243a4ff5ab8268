/*
 * Resolves a picture path to a File on a background thread, then starts its upload on the main
 * thread. A blank path, or a path that yields no file, instead ends the wait by closing the
 * progress layer.
 */
package com.tencent.sportsgames.activities.topic;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.tencent.sportsgames.helper.imageloader.ImageLoader;

import java.io.File;

final class PicFileLoadTask extends AsyncTask<String, Void, File> {
    final PublishPicActivity activity;
    final String picPath;

    PicFileLoadTask(PublishPicActivity activity, String picPath) {
        this.activity = activity;
        this.picPath = picPath;
    }

    @Override
    protected File doInBackground(String... params) {
        // Only params[0] is looked up. The picPath field is what later keys the upload result in
        // picMap.
        if (TextUtils.isEmpty(params[0])) {
            return null;
        }
        return ImageLoader.getPicFileByPath(params[0]);
    }

    @Override
    protected void onPostExecute(File file) {
        super.onPostExecute(file);
        // This runs on the main thread after the background work, so it must check whether the
        // activity still exists before using it.
        if (activity.hasDestroyed()) {
            return;
        }
        if (file != null) {
            activity.picUpRequest(picPath, file);
        } else {
            activity.closeProgressLayer();
        }
    }
}
