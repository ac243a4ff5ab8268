/*
 * Resolves an image path to a File on a background thread through ImageLoader.getPicFileByPath. On
 * the main thread it then hands the file to the dialog's picUpRequest along with the stored
 * picPath. The path looked up comes from execute's first argument, while picUpRequest always
 * receives the picPath given to the constructor.
 */
package com.tencent.sportsgames.weex.widget;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.tencent.sportsgames.helper.imageloader.ImageLoader;

import java.io.File;

final class PicFileLoadTask extends AsyncTask<String, Object, File> {

    final ArticleCommentDialog dialog;
    final String picPath;

    PicFileLoadTask(ArticleCommentDialog dialog, String picPath) {
        this.dialog = dialog;
        this.picPath = picPath;
    }

    @Override
    protected final File doInBackground(String... params) {
        // An empty or null first argument gives a null result, which onPostExecute treats as no
        // file, so no upload starts.
        if (TextUtils.isEmpty(params[0])) {
            return null;
        }

        return ImageLoader.getPicFileByPath(params[0]);
    }

    @Override
    protected final void onPostExecute(File file) {
        super.onPostExecute(file);

        // A null file, whether from an empty path or a failed lookup, skips picUpRequest silently.
        if (file != null) {
            this.dialog.picUpRequest(this.picPath, file);
        }
    }
}
