/*
 * Fills a RichEditText from stored HTML when run. It parses the HTML with the activity's image
 * getter, and the activity swaps picture spans for a loading image and rewrites URL spans. A
 * trailing newline may then be trimmed before the text is set.
 */
package com.tencent.sportsgames.activities.subject;

import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.Html;
import android.text.SpannableStringBuilder;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.widget.richedittext.RichEditText;

import java.util.List;

final class HtmlContentLoader implements Runnable {
    final CreateSubjectActivity activity;

    HtmlContentLoader(CreateSubjectActivity activity, String htmlContent, RichEditText textView, List flags) {
        this.activity = activity;
        this.htmlContent = htmlContent;
        this.textView = textView;
        this.flags = flags;
    }

    final RichEditText textView;
    final String htmlContent;
    final List flags;

    public final void run() {
        // The flag-based fromHtml overload exists only from API 24 (N). Older versions use the
        // two-argument image-getter form. Both give the getter the same target editor.
        SpannableStringBuilder spannable = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                (SpannableStringBuilder) Html.fromHtml(htmlContent, Html.FROM_HTML_MODE_COMPACT, activity.new MyImageGetter(activity, textView), null) :
                (SpannableStringBuilder) Html.fromHtml(htmlContent, activity.new MyImageGetter(activity, textView), null);

        BitmapDrawable loadingImage = (BitmapDrawable) activity.getResources().getDrawable(R.drawable.loading);
        spannable = activity.showPicLoadingImage(spannable, loadingImage);
        spannable = activity.replaceUrl(spannable);
        // An empty result skips the trailing-character check.
        if (spannable.length() > 0) {
            String char1 = spannable.toString().subSequence(spannable.length() - 1, spannable.length()).toString();
            // The last character is removed only when the third flag equals "0" and that character
            // is a newline. For example, "abc\n" becomes "abc".
            if (flags.get(2).equals("0")) {
                if (char1.equals("\n")) {
                    spannable = spannable.replace(spannable.length() - 1, spannable.length(), "");
                }
            }
        }
        textView.setText(spannable);
    }
}
