/*
 * Fills a placeholder URLDrawable when the image loader delivers an image for an HTML image with
 * an explicit size. The loaded image is stretched to the placeholder's bounds, and the host text
 * is set again so the view redraws. HtmlImageGetter creates one of these for each sized image.
 */
package com.tencent.sportsgames.weex.component;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.tencent.sportsgames.helper.imageloader.ImageLoader;
import com.tencent.sportsgames.weex.view.URLDrawable;

final class FixedImageCallback implements ImageLoader.DrawableCallBack {

    final HtmlImageGetter imageGetter;

    final URLDrawable urlDrawable;

    FixedImageCallback(HtmlImageGetter imageGetter, URLDrawable urlDrawable) {
        this.imageGetter = imageGetter;
        this.urlDrawable = urlDrawable;
    }

    @Override
    public Drawable onPreProcess(Drawable drawable) {
        return drawable;
    }

    @Override
    public final void onPostProcess(Drawable drawable) {
        // Nothing changes when loading produced no drawable or the component has no host view yet.
        if (drawable != null && imageGetter.htmlText.getHostView() != null) {
            drawable.setBounds(new Rect(0, 0, urlDrawable.getBounds().width(), urlDrawable.getBounds().height()));
            urlDrawable.drawable = drawable;
            // Setting the unchanged text again makes the text view lay out and draw its spans
            // anew, so the placeholder now shows the loaded image.
            imageGetter.htmlText.getHostView().setText(imageGetter.htmlText.getHostView().getText());
        }
    }

    @Override
    public void onLoadFail() {

    }
}
