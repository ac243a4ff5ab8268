/*
 * Fills a placeholder URLDrawable for an HTML image without explicit size. The image is scaled to
 * the placeholder's width, keeps its aspect ratio and is centred vertically. The host text is then
 * set again so the text view redraws with the loaded image.
 */
package com.tencent.sportsgames.weex.component;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.tencent.sportsgames.helper.imageloader.ImageLoader;
import com.tencent.sportsgames.weex.view.URLDrawable;

final class ScaledImageCallback implements ImageLoader.DrawableCallBack {

    final HtmlImageGetter imageGetter;

    final URLDrawable urlDrawable;

    ScaledImageCallback(HtmlImageGetter imageGetter, URLDrawable urlDrawable) {
        this.imageGetter = imageGetter;
        this.urlDrawable = urlDrawable;
    }

    @Override
    public Drawable onPreProcess(Drawable drawable) {
        return drawable;
    }

    @Override
    public final void onPostProcess(Drawable drawable) {
        if (drawable != null && imageGetter.htmlText.getHostView() != null) {
            // keep the aspect ratio and center the image vertically in the placeholder
            Rect bound = urlDrawable.getBounds();
            int width = bound.width();
            // Example: a 60 by 30 placeholder and a 200 by 100 image give a height of 60*100/200 =
            // 30, which fits exactly. A 100 by 100 image gives 60, so the bounds run from -15 to
            // 45 and the image overhangs equally above and below.
            int height = width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();
            drawable.setBounds(new Rect(0, (bound.height() - height) / 2, width, (bound.height() + height) / 2));
            urlDrawable.drawable = drawable;
            imageGetter.htmlText.getHostView().setText(imageGetter.htmlText.getHostView().getText());
        }
    }

    @Override
    public void onLoadFail() {

    }
}
