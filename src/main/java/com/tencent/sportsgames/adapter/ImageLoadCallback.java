package com.tencent.sportsgames.adapter;

import com.tencent.sportsgames.helper.imageloader.ImageLoader;

/**
 * Hides the thumbnail and progress bar once loading finishes. A failed load leaves both showing.
 */
final class ImageLoadCallback
    implements ImageLoader.SimpleCallBack
{

    ImageLoadCallback(PhotoViewAdapter photoviewadapter, PhotoViewAdapter.PageViewHolder pageviewholder)
    {
        adapter = photoviewadapter;
        holder = pageviewholder;
    }

    @Override
    public final void onLoadFail()
    {
    }

    @Override
    public final void onPostProcess()
    {
        // 8 is View.GONE, so the hidden views also take up no layout space.
        holder.thumbnail.setVisibility(8);
        holder.progressBar.setVisibility(8);
    }

    @Override
    public final void onPreProcess()
    {
    }

    final PhotoViewAdapter adapter;
    final PhotoViewAdapter.PageViewHolder holder;
}
