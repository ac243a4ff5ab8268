/*
 * Adds an image by Uri and bitmap to whichever RichEditText is curEditText at the moment this
 * runs, not when it is created.
 */
package com.tencent.sportsgames.activities.topic;

import android.graphics.Bitmap;
import android.net.Uri;

final class InsertImageRunnable implements Runnable {
    final PublishActivity activity;
    final Uri uri;
    final Bitmap bitmap;

    @Override
    public final void run() {
        this.activity.curEditText.addImage(this.uri, this.bitmap);
    }

    InsertImageRunnable(PublishActivity publishActivity, Uri uri, Bitmap bitmap) {
        this.activity = publishActivity;
        this.uri = uri;
        this.bitmap = bitmap;
    }
}
