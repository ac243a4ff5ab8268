/*
 * Runs the crop step of ClipImageActivity when any message arrives; the message itself is not
 * read. It takes the cropped bitmap into activity.bitmap, writes it as a JPEG file in the avatar
 * directory and passes that file to activity.notifyMediaAdd.
 */
package com.tencent.sportsgames.activities;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.tencent.sportsgames.constant.AppConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

final class ClipImageHandler extends Handler {
    final ClipImageActivity activity;

    ClipImageHandler(ClipImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        // A null crop ends here, with the progress layer closed, no file written and nothing
        // passed on.
        activity.bitmap = activity.clipImage.clip();
        if (activity.bitmap == null) {
            activity.closeProgressLayer();
            return;
        }

        File temp = null;
        FileOutputStream stream = null;
        try {
            // The name is the current time in milliseconds followed by tmp.jpg. For example,
            // 1700000000000 gives 1700000000000tmp.jpg inside AVATAR_DIR.
            temp = new File(AppConstants.AVATAR_DIR + "/" + System.currentTimeMillis() + "tmp.jpg");
            stream = new FileOutputStream(temp);
            // Quality 100 is the top of the 0 to 100 JPEG range.
            activity.bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            stream.flush();
            stream.close();
        } catch (Exception e) {
            e.printStackTrace();
            activity.closeProgressLayer();
            return;
        } finally {
            // This close also covers an exception thrown before the close in the try. A failure
            // here is ignored.
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                }
            }
        }

        // Reached only once the file has been written in full.
        activity.notifyMediaAdd(temp);
    }
}
