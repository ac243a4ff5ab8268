/*
 * Supplies drawables for the images in Html.fromHtml text. Each call returns a sized URLDrawable
 * at once and starts an asynchronous load, and a callback fills that drawable in later. Without
 * size hints, the placeholder follows the component's text size and ScaledImageCallback fits the
 * image into it. With hints, the given size is used and FixedImageCallback stretches the image to
 * it.
 */
package com.tencent.sportsgames.weex.component;

import android.graphics.drawable.Drawable;

import com.tencent.sportsgames.helper.imageloader.ImageLoader;
import com.tencent.sportsgames.util.UiUtils;
import com.tencent.sportsgames.weex.custom.CustomImageGetter;
import com.tencent.sportsgames.weex.view.URLDrawable;

final class HtmlImageGetter extends CustomImageGetter {

    final HtmlText htmlText;

    HtmlImageGetter(HtmlText htmlText) {
        this.htmlText = htmlText;
    }

    /**
     *
     * @param text imageSrc
     */
    @Override
    public final Drawable getDrawable(String text) {
        final URLDrawable urlDrawable = new URLDrawable(htmlText.getContext());
        // The placeholder is twice the text size wide and one text size high. Example: if 15 sp
        // converts to 30 px, the bounds are 0,0 to 60,30.
        urlDrawable.setBounds(0,0,UiUtils.sp2px(htmlText.getContext(),htmlText.mTextSize) * 2,UiUtils.sp2px(htmlText.getContext(),htmlText.mTextSize));
        ImageLoader.loadImageDrawable(htmlText.getContext(),text, new ScaledImageCallback(this, urlDrawable));
        return urlDrawable;
    }

    @Override
    public final Drawable getDrawable(String text, int width, int height) {
        final URLDrawable urlDrawable = new URLDrawable(htmlText.getContext());
        // Width and height arrive as dp and are converted to pixels, so the image fills exactly
        // this box.
        urlDrawable.setBounds(0,0,UiUtils.dp2px(htmlText.getContext(), width), UiUtils.dp2px(htmlText.getContext(), height));
        ImageLoader.loadImageDrawable(htmlText.getContext(),text, new FixedImageCallback(this, urlDrawable));
        return urlDrawable;
    }
}
