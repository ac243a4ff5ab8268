/*
 * Finishes ClipImageActivity once the media scanner reports the cropped file, returning the
 * scanned path to the caller under image_path.
 */
package com.tencent.sportsgames.activities;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    final ClipImageActivity activity;

    MediaScanListener(ClipImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        Intent intent = new Intent();
        intent.putExtra("image_path", path);
        // The result code is RESULT_FIRST_USER, not RESULT_OK, so the caller must check for that
        // code to read image_path.
        activity.setResult(Activity.RESULT_FIRST_USER, intent);
        activity.closeProgressLayer();
        activity.finish();
    }
}
