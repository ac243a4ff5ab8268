/*
 * A link span that first offers each tap to an optional callback and otherwise opens the URL in an
 * in-app web page activity. It is drawn in the app's theme color.
 */
package com.tencent.sportsgames.widget.richedittext;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.activities.common.HTML5LinkActivity;
import com.tencent.sportsgames.util.ToolUtil;

public class LinkSpan extends URLSpan {

    private Context context;
    private RichTextView.Callback callback;
    public LinkSpan(String url, RichTextView.Callback callback, Context context) {
        super(url);
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onClick(View widget) {
        // A true result from onLinkClick means the callback handled the tap, and the web page is
        // not opened.
        if (callback != null && callback.onLinkClick(getURL())) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("url", getURL());
        // The cast requires the span's context to be a FragmentActivity.
        ToolUtil.startActivity((FragmentActivity) context, HTML5LinkActivity.class, bundle);
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        // super sets the underline and link color; the color is then replaced with the theme
        // color.
        ds.setColor(context.getResources().getColor(R.color.theme_color));
    }
}
