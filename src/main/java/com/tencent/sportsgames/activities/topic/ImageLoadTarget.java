/*
 * Glide target for one image source inside an editor. When the bitmap arrives, it is stored on the
 * MyImageGetter, and the span for that source is rebuilt through replaceImage using the editor's
 * inner width. The editor height is then recomputed.
 */
package com.tencent.sportsgames.activities.topic;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableStringBuilder;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

final class ImageLoadTarget extends SimpleTarget {
    final PublishActivity.MyImageGetter imageGetter;
    final String source;

    @Override
    public final void onResourceReady(Object resource, Transition transition) {
        Bitmap bitmap = (Bitmap) resource;
        this.imageGetter.bitmapDrawable = new BitmapDrawable(bitmap);
        this.imageGetter.textView.invalidate();
        // Inner width excludes the padding. Example: width 720 with 24 padding on each side gives
        // 672.
        int width = (this.imageGetter.textView.getWidth() - this.imageGetter.textView.getPaddingLeft()) - this.imageGetter.textView.getPaddingRight();
        // Works on a copy of the current text, and the rebuilt text is applied with setText.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(this.imageGetter.textView.getText());
        spannableStringBuilder = this.imageGetter.activity.replaceImage(spannableStringBuilder, width, this.source, this.imageGetter.bitmapDrawable);
        this.imageGetter.textView.setText(spannableStringBuilder);
        // The new image changes the text height, so the editor height is recomputed.
        this.imageGetter.activity.setEidtScrollMacthParent();
    }

    ImageLoadTarget(PublishActivity.MyImageGetter imageGetter, String source) {
        this.imageGetter = imageGetter;
        this.source = source;
    }
}
