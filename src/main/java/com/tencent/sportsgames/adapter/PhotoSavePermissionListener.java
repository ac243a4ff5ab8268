/*
 * Save action for URL-backed photos. With storage permission, it copies the cached image on a new
 * thread through CopyImageRunnable. Without it, it asks for permission with code 203 and saves
 * nothing on this tap.
 */
package com.tencent.sportsgames.adapter;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.permissions.EasyPermissions;
import com.tencent.sportsgames.widget.popwindow.SavePopWindow;

final class PhotoSavePermissionListener implements SavePopWindow.OnClickedListener
{

    final PhotoSaveUrlLongClickListener urlLongClickListener;

    PhotoSavePermissionListener(PhotoSaveUrlLongClickListener photosaveurllongclicklistener)
    {
        urlLongClickListener = photosaveurllongclicklistener;
    }

    @Override
    public final void onSaveClicked()
    {
        try
        {
            if(EasyPermissions.hasPermissions(urlLongClickListener.adapter.context, new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"}))
            {
                (new Thread(new CopyImageRunnable(this))).start();
            } else
            {
                EasyPermissions.requestPermissions(urlLongClickListener.adapter.context, urlLongClickListener.adapter.context.getString(R.string.rationale_storage), 203, false, new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"});
            }
        }
        catch(Exception exception)
        {
            // Any exception here, such as one from the permission request, is printed and
            // swallowed.
            exception.printStackTrace();
        }
    }


}
