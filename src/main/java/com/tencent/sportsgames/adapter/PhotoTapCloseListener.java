/*
 * Finishes the viewer Activity on any single tap on the photo, whatever the tap position; mContext
 * must be an Activity.
 */
package com.tencent.sportsgames.adapter;

import android.app.Activity;
import android.view.View;

import com.tencent.sportsgames.widget.photoview.PhotoViewAttacher;

final class PhotoTapCloseListener
    implements PhotoViewAttacher.OnPhotoTapListener
{

    PhotoTapCloseListener(PhotoViewAdapter photoviewadapter)
    {
        adapter = photoviewadapter;
    }

    @Override
    public final void onPhotoTap(View view, float x, float y)
    {
        ((Activity)adapter.mContext).finish();
    }

    final PhotoViewAdapter adapter;
}
