/*
 * On a long press of a photo, opens the adapter's shared save pop-up and binds its save action to
 * a PhotoSaveClickListener for the pressed view.
 */
package com.tencent.sportsgames.adapter;

import android.view.View;

import com.tencent.sportsgames.widget.popwindow.SavePopWindow;

final class PhotoSaveLongClickListener
    implements android.view.View.OnLongClickListener
{

    PhotoSaveLongClickListener(PhotoViewAdapter photoviewadapter)
    {
        adapter = photoviewadapter;
    }

    @Override
    public final boolean onLongClick(View view)
    {
        // The pop-up is created once and reused; its listener is replaced on each press, so save
        // acts on the latest view.
        if(adapter.savePopWindow == null)
        {
            adapter.savePopWindow = new SavePopWindow(adapter.mContext);
        }
        adapter.savePopWindow.setOnClickedListener(new PhotoSaveClickListener(this, view));
        adapter.savePopWindow.show(view);
        // Returning true consumes the long press, so no click follows it.
        return true;
    }

    final PhotoViewAdapter adapter;
}
