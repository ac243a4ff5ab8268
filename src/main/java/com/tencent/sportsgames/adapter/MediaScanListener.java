/*
 * Forwards the end of a media scan to the adapter's handler as message 0, so follow-up UI work
 * runs on the handler's thread, not in the scanner callback.
 */
package com.tencent.sportsgames.adapter;

import android.media.MediaScannerConnection;
import android.net.Uri;

final class MediaScanListener
    implements MediaScannerConnection.OnScanCompletedListener
{

    MediaScanListener(PhotoViewAdapter photoviewadapter)
    {
        adapter = photoviewadapter;
    }

    @Override
    public final void onScanCompleted(String path, Uri uri)
    {
        // The path and uri are not read; only the fact that the scan ended is passed on.
        adapter.handler.sendEmptyMessage(0);
    }

    final PhotoViewAdapter adapter;
}
