/*
 * Glide target that receives a downloaded bitmap for one image URL in the editor. It puts the
 * bitmap into the matching span of the getter's text view.
 */
package com.tencent.sportsgames.activities.subject;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableStringBuilder;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

final class ImageSpanTarget extends SimpleTarget {

    ImageSpanTarget(CreateSubjectActivity.MyImageGetter getter, String url) {
        this.getter = getter;
        this.url = url;
    }

    final String url;
    final CreateSubjectActivity.MyImageGetter getter;

    public final void onResourceReady(Object resource, Transition transition) {
        Bitmap bitmap = (Bitmap) resource;
        getter.bitmapDrawable = new BitmapDrawable(bitmap);
        getter.textView.invalidate();
        // The usable width excludes padding. For example, a width of 1080 with 30 padding on each
        // side gives 1020.
        int realWidth = getter.textView.getWidth() - getter.textView.getPaddingLeft() - getter.textView
                .getPaddingRight();
        // The text is rebuilt from the view's current content. The span for this URL is replaced,
        // scaled to the usable width, and the result is set back.
        getter.textView.setText(getter.activity.replaceImage(new SpannableStringBuilder(getter.textView.getText()), realWidth, url, getter.bitmapDrawable));
    }
}
