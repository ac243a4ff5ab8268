/*
 * Image-load callback for one photo page: when processing finishes, it hides that page's thumbnail
 * and progress bar so the loaded image shows through.
 */
package com.tencent.sportsgames.adapter;

import android.view.View;

import com.tencent.sportsgames.helper.imageloader.ImageLoader;

final class ImageLoadCallback
    implements ImageLoader.SimpleCallBack
{

    ImageLoadCallback(PhotoViewAdapter photoviewadapter, PhotoViewAdapter.PageViewHolder pageviewholder)
    {
        adapter = photoviewadapter;
        // Holding the holder lets the callback reach that page's views after the load finishes.
        holder = pageviewholder;
    }

    /**
     * Nothing is hidden here, so a failed load leaves the thumbnail and spinner on screen.
     */
    @Override
    public final void onLoadFail()
    {
    }

    @Override
    public final void onPostProcess()
    {
        // GONE rather than INVISIBLE, so the hidden views also take up no layout space.
        holder.thumbnail.setVisibility(View.GONE);
        holder.progressBar.setVisibility(View.GONE);
    }

    @Override
    public final void onPreProcess()
    {
    }

    final PhotoViewAdapter adapter;
    final PhotoViewAdapter.PageViewHolder holder;
}
