/*
 * Fills one editor block from an HTML fragment. It parses the HTML into spans, then lets the
 * activity swap image spans, sized to the editor's width, and link spans before setting the text.
 */
package com.tencent.sportsgames.activities.topic;

import android.os.Build;
import android.text.Html;
import android.text.SpannableStringBuilder;

import com.tencent.sportsgames.widget.richedittext.RichEditText;

import java.util.List;

final class HtmlTextRunnable implements Runnable {
    final PublishPicActivity activity;
    final String html;
    final RichEditText editText;
    final List params;

    HtmlTextRunnable(PublishPicActivity activity, String html, RichEditText editText, List params) {
        this.activity = activity;
        this.html = html;
        this.editText = editText;
        this.params = params;
    }

    @Override
    public void run() {
        SpannableStringBuilder builder;
        // From API 24 the compact mode is used, which separates block elements with single
        // newlines. Older versions use the legacy two-argument parse.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder = (SpannableStringBuilder) Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT, null, null);
        } else {
            builder = (SpannableStringBuilder) Html.fromHtml(html, null, null);
        }
        // The width is read when this runs. A view that has not been laid out yet reports 0.
        builder = activity.replaceImage(builder, editText.getWidth());
        builder = activity.replaceUrl(builder);
        if (builder.length() > 0) {
            String ends = builder.toString().subSequence(builder.length() - 1, builder.length()).toString();
            // params must hold a String at index 2. When it is "0", a trailing newline left by the
            // parser is dropped, so "abc\n" becomes "abc"; any other value keeps it.
            if (((String) params.get(2)).equals("0") && ends.equals("\n")) {
                builder = builder.replace(builder.length() - 1, builder.length(), "");
            }
        }
        editText.setText(builder);
    }
}
