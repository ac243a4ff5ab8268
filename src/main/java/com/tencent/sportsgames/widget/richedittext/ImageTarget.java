package com.tencent.sportsgames.widget.richedittext;

import android.graphics.Bitmap;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Receives a picture of the HTML that Glide has loaded and puts it into its placeholder.
 */
final class ImageTarget extends SimpleTarget<Bitmap> {
    final RichTextView textView;
    final RichTextView.UrlDrawable drawable;
    final RichTextView.ImageHolder holder;

    ImageTarget(RichTextView textView, RichTextView.UrlDrawable drawable, RichTextView.ImageHolder holder) {
        this.textView = textView;
        this.drawable = drawable;
        this.holder = holder;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        textView.fillBmp(drawable, holder, resource);
    }
}
