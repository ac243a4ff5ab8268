/*
 * Each helper attaches one span to the range start to end (end exclusive) of the caller's builder
 * and returns that same builder, so calls can be chained or applied one after another to one text.
 * Every span is SPAN_EXCLUSIVE_EXCLUSIVE, so text later inserted at either edge of a range does
 * not take on its style. Indices are positions in the builder, and setSpan rejects a range outside
 * its text.
 */
package com.tencent.sportsgames.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.View;

/**
 * Styles a range of a SpannableStringBuilder and hands the same builder back.
 */
public class SpannableStringUtil {

    /** The in-app web page that getMyUrlSpan opens (named, so this helper needs no screen class). */
    private static final String WEB_PAGE = "com.tencent.sportsgames.activities.common.HTML5LinkActivity";

    public static SpannableStringBuilder getBoldSpan(SpannableStringBuilder builder, int start, int end) {
        return getStyleSpan(builder, Typeface.BOLD, start, end);
    }

    public static SpannableStringBuilder getStyleSpan(SpannableStringBuilder builder, int style, int start, int end) {
        // Style is a Typeface constant such as BOLD, ITALIC or BOLD_ITALIC.
        builder.setSpan(new StyleSpan(style), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    public static SpannableStringBuilder getColorSpan(SpannableStringBuilder builder, int color, int start, int end) {
        builder.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /** Size in dp. */
    public static SpannableStringBuilder getSizeSpan(SpannableStringBuilder builder, int size, int start, int end) {
        // The true flag makes AbsoluteSizeSpan read size as dp, so the text scales with screen
        // density.
        builder.setSpan(new AbsoluteSizeSpan(size, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    public static SpannableStringBuilder getUnderLineSpan(SpannableStringBuilder builder, int start, int end) {
        builder.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /** Colours every occurrence of key. */
    public static SpannableStringBuilder getKeyColorSpan(SpannableStringBuilder builder, int color, String key) {
        // The text is copied once, so searching is not affected by the spans added below.
        String text = builder.toString();
        int index = text.indexOf(key);
        // Without the empty-key check indexOf("") would keep answering the same index and the loop
        // would never end; key must not be null.
        while (key.length() > 0 && index >= 0) {
            getColorSpan(builder, color, index, index + key.length());
            // The search resumes past the end of each match, so matches never overlap: "aa" in
            // "aaaa" colours 0 to 2 and 2 to 4, not 1 to 3.
            index = text.indexOf(key, index + key.length());
        }
        return builder;
    }

    /** Replaces the range by the drawable, drawn at its own size on the text's baseline. */
    public static SpannableStringBuilder getDrawableSpan(SpannableStringBuilder builder, Context context, int resId, int start, int end) {
        Drawable drawable = context.getResources().getDrawable(resId);
        // ImageSpan draws the drawable within its bounds, so without this step it would have zero
        // size and show nothing.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // The characters of the range are hidden behind the picture, so a single placeholder
        // character usually stands for it.
        builder.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /** Makes the range a link that opens url in the app's web page. */
    public static SpannableStringBuilder getMyUrlSpan(SpannableStringBuilder builder, int start, int end,
                                                      final String url, final Context context) {
        // Clicks reach this span only when the TextView has a LinkMovementMethod set.
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The page is named by class, and context is kept by the span until the click.
                Intent intent = new Intent().setClassName(context, WEB_PAGE);
                intent.putExtra("url", url);
                context.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Keeps the theme's link colour but drops the underline a ClickableSpan draws by
                // default.
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }
}
