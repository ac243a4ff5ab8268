package com.tencent.sportsgames.widget.richedittext;

import android.view.View;
import android.text.style.ClickableSpan;

import java.util.List;

/**
 * A tap on a picture of the HTML: tells the view's callback which of its pictures it was.
 */
final class ImageClickSpan extends ClickableSpan {
    final RichTextView textView;
    final List<String> urls;
    final int position;

    ImageClickSpan(RichTextView textView, List<String> urls, int position) {
        this.textView = textView;
        this.urls = urls;
        this.position = position;
    }

    @Override
    public void onClick(View widget) {
        if (textView.callback != null) {
            textView.callback.onImageClick(urls, position);
        }
    }
}
