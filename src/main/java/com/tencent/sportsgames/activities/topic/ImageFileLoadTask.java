/*
 * Resolves an image path to a File off the main thread, then on the main thread either starts the
 * upload keyed by picPath or closes the progress layer.
 */
package com.tencent.sportsgames.activities.topic;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.tencent.sportsgames.helper.imageloader.ImageLoader;

import java.io.File;

final class ImageFileLoadTask extends AsyncTask<String, Void, File> {
    final PublishActivity activity;
    final String picPath;

    /**
     * picPath is the key the upload is recorded under, while the path actually loaded comes from
     * the first argument given to execute.
     */
    ImageFileLoadTask(PublishActivity activity, String picPath) {
        this.activity = activity;
        this.picPath = picPath;
    }

    @Override
    protected final File doInBackground(String... args) {
        String path = args[0];
        // An empty path yields null, which onPostExecute handles like a failed load.
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        return ImageLoader.getPicFileByPath(path);
    }

    @Override
    protected final void onPostExecute(File file) {
        super.onPostExecute(file);
        // Returns first once the activity is destroyed, so no UI of a dead screen is touched.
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
