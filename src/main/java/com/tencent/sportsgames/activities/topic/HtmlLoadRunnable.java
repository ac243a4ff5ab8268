/*
 * Loads HTML into a RichEditText. It parses the HTML with the activity's MyImageGetter for images,
 * then lets the activity insert loading placeholders and rewrite URLs. It optionally drops one
 * trailing newline and sets the result as the editor text.
 */
package com.tencent.sportsgames.activities.topic;

import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.Html;
import android.text.SpannableStringBuilder;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.widget.richedittext.RichEditText;

import java.util.List;

final class HtmlLoadRunnable implements Runnable {
    final PublishActivity activity;
    final String content;
    final RichEditText textView;
    final List params;

    @Override
    public final void run() {
        SpannableStringBuilder spannable;
        // API 24 and later need the flags overload. Older releases only have the form without
        // flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            spannable = (SpannableStringBuilder) Html.fromHtml(this.content, Html.FROM_HTML_MODE_COMPACT, this.activity.new MyImageGetter(this.activity, this.textView), null);
        } else {
            spannable = (SpannableStringBuilder) Html.fromHtml(this.content, this.activity.new MyImageGetter(this.activity, this.textView), null);
        }
        // showPicLoadingImage runs first with the loading drawable, and replaceUrl then works on
        // its output.
        spannable = this.activity.replaceUrl(this.activity.showPicLoadingImage(spannable, (BitmapDrawable) this.activity.getResources().getDrawable(R.drawable.loading)));
        // Guards the last-character lookup, which would be out of range on empty text.
        if (spannable.length() > 0) {
            String lastCharacter = spannable.toString().subSequence(spannable.length() - 1, spannable.length()).toString();
            // Only when params entry 2 is the string "0" is one final newline removed. Example:
            // "abc\n" becomes "abc", but "abc\n\n" keeps one newline. params must hold a String at
            // index 2.
            if (((String) this.params.get(2)).equals("0") && lastCharacter.equals("\n")) {
                spannable = spannable.replace(spannable.length() - 1, spannable.length(), "");
            }
        }
        this.textView.setText(spannable);
    }

    HtmlLoadRunnable(PublishActivity activity, String content, RichEditText textView, List params) {
        this.activity = activity;
        this.content = content;
        this.textView = textView;
        this.params = params;
    }
}
