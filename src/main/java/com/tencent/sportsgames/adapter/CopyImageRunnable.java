/*
 * Copies a URL-backed photo to the shared photo folder on a background thread: ImageLoader finds
 * the cached file for the URL, the adapter copies it, and the copy is then reported to the media
 * store.
 */
package com.tencent.sportsgames.adapter;

import com.tencent.sportsgames.helper.imageloader.ImageLoader;

import java.io.File;

final class CopyImageRunnable implements Runnable
{

    final PhotoSavePermissionListener saveListener;

    CopyImageRunnable(PhotoSavePermissionListener photosavepermissionlistener)
    {
        saveListener = photosavepermissionlistener;
    }

    @Override
    public final void run()
    {
        String path = ImageLoader.getImagePath(saveListener.urlLongClickListener.adapter.context.getApplicationContext(), saveListener.urlLongClickListener.adapter.getUrl(saveListener.urlLongClickListener.url));
        // The returned copy's path replaces the cached path, so the media notice names the new
        // file, not the cache entry.
        path = saveListener.urlLongClickListener.adapter.copyFile(path);
        File file = new File(path);
        saveListener.urlLongClickListener.adapter.notifyMediaAdd(file);
    }

}
