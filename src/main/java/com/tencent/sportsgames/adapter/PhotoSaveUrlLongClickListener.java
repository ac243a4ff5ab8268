/*
 * Long-press handler for a photo shown from a URL: it shows the adapter's shared save pop-up,
 * created on first use, and binds its save action to this URL.
 */
package com.tencent.sportsgames.adapter;

import android.view.View;

import com.tencent.sportsgames.widget.popwindow.SavePopWindow;

final class PhotoSaveUrlLongClickListener implements View.OnLongClickListener
{

    final PhotoViewAdapter adapter;
    final String url;

    PhotoSaveUrlLongClickListener(PhotoViewAdapter adapter, String url)
    {
        this.adapter = adapter;
        this.url = url;
    }

    @Override
    public final boolean onLongClick(View view)
    {
        if(adapter.savePopWindow == null)
        {
            adapter.savePopWindow = new SavePopWindow(adapter.mContext);
        }
        // A new listener on each press keeps the pop-up's save tied to the URL of the photo
        // pressed most recently.
        adapter.savePopWindow.setOnClickedListener(new PhotoSavePermissionListener(this));
        adapter.savePopWindow.show(view);
        return true;
    }


}
