/*
 * Image-load callback that shrinks a decoded photo to fit the screen, less a margin, before
 * display, then hides the page's thumbnail and progress bar once it is shown. The bitmap that
 * onPreProcess returns is the one passed on in place of the decoded one.
 */
package com.tencent.sportsgames.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.tencent.sportsgames.helper.imageloader.ImageLoader;
import com.tencent.sportsgames.util.PhotoUtil;
import com.tencent.sportsgames.util.UiUtils;

final class ImageScaleCallback
    implements ImageLoader.CallBack
{

    ImageScaleCallback(PhotoViewAdapter photoviewadapter, PhotoViewAdapter.PageViewHolder pageviewholder)
    {
        adapter = photoviewadapter;
        holder = pageviewholder;
    }

    @Override
    public final Bitmap onPreProcess(Bitmap bitmap)
    {
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        // Each limit is the screen size less 40dp. For example, a 1920px-high screen at 3x density
        // gives 1920 - 120 = 1800px.
        int maxHeight = UiUtils.getSreenHeight(adapter.context) - UiUtils.dp2px(adapter.context, 40F);
        int maxWidth = UiUtils.getSreenWidth(adapter.context) - UiUtils.dp2px(adapter.context, 40F);
        // Width and height were read before any resize, so the width test below still uses the
        // original width even after the height fit has shrunk the bitmap.
        if(height > maxHeight)
        {
            bitmap = PhotoUtil.zoomBitmapToFixHeight(bitmap, maxHeight);
        }
        if(width > maxWidth)
        {
            bitmap = PhotoUtil.zoomBitmapToFixWidth(bitmap, maxWidth);
        }
        // FIT_CENTER keeps the aspect ratio and centres the image inside the view.
        holder.original.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return bitmap;
    }

    @Override
    public final void onLoadFail()
    {
    }

    @Override
    public final void onPostProcess(Bitmap bitmap)
    {
        // On failure the thumbnail and progress bar stay visible.
        holder.thumbnail.setVisibility(View.GONE);
        holder.progressBar.setVisibility(View.GONE);
    }

    final PhotoViewAdapter adapter;
    final PhotoViewAdapter.PageViewHolder holder;
}
