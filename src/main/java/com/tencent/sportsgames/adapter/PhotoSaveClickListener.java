/*
 * Saves the image shown in a long-pressed ImageView as a full-quality JPEG in the camera folder
 * when the user picks save in the pop-up. Without storage permission it only asks for it, with
 * request code 203, and this call ends without saving. After a good write it recycles the bitmap
 * and passes the file to the adapter's notifyMediaAdd.
 */
package com.tencent.sportsgames.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.constant.AppConstants;
import com.tencent.sportsgames.permissions.EasyPermissions;
import com.tencent.sportsgames.util.BitmapUtils;
import com.tencent.sportsgames.widget.popwindow.SavePopWindow;

import java.io.File;
import java.io.FileOutputStream;

final class PhotoSaveClickListener
    implements SavePopWindow.OnClickedListener
{

    PhotoSaveClickListener(PhotoSaveLongClickListener photosavelongclicklistener, View view)
    {
        photoSaveListener = photosavelongclicklistener;
        this.view = view;
    }

    @Override
    public final void onSaveClicked()
    {
        try
        {
            if(!EasyPermissions.hasPermissions(photoSaveListener.adapter.context, "android.permission.WRITE_EXTERNAL_STORAGE"))
            {
                EasyPermissions.requestPermissions(photoSaveListener.adapter.context, photoSaveListener.adapter.context.getString(R.string.rationale_storage), 203, false, new String[] {
    "android.permission.WRITE_EXTERNAL_STORAGE"
});
            } else
            {
                // The view is the one given to onLongClick and must be an ImageView, or the cast
                // fails and the outer catch prints the error.
                Drawable drawable = ((ImageView)view).getDrawable();
                if(drawable == null)
                {
                    // An empty ImageView has nothing to save, so the method returns without
                    // writing a file.
                    return;
                }
                try
                {
                    Bitmap bitmap = BitmapUtils.getBitmap(drawable);
                    // The name joins time, width and height: a 1080x1920 bitmap saved at time t
                    // becomes t_1080_1920.jpg.
                    File file = new File(AppConstants.SYSTEM_CAMERA_DIR + "/" + System.currentTimeMillis() + "_" + bitmap.getWidth() + "_" + bitmap.getHeight() + ".jpg");
                    FileOutputStream stream = new FileOutputStream(file);
                    try
                    {
                        // Quality 100 is the top of the 0..100 JPEG range.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                        stream.flush();
                    }
                    catch(Exception writeException)
                    {
                        // On a failed write, the stream is closed and the partial file deleted
                        // before the error goes on to the inner catch.
                        stream.close();
                        file.delete();
                        throw writeException;
                    }
                    stream.close();
                    // The guard skips a bitmap that is already recycled, since recycling twice is
                    // not allowed.
                    if(!bitmap.isRecycled())
                    {
                        bitmap.recycle();
                    }
                    photoSaveListener.adapter.notifyMediaAdd(file);
                }
                catch(Exception exception)
                {
                    // A failure is only printed; the user sees no message and notifyMediaAdd is
                    // not called.
                    exception.printStackTrace();
                    return;
                }
            }
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    final PhotoSaveLongClickListener photoSaveListener;
    final View view;
}
