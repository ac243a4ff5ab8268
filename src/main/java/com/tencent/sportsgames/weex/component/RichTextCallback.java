/*
 * RichTextView callback for a RichText component. Image clicks do nothing, and every link click
 * returns true without acting on the URL.
 */
package com.tencent.sportsgames.weex.component;

import com.tencent.sportsgames.widget.richedittext.RichTextView;

import java.util.List;

final class RichTextCallback implements RichTextView.Callback {
    final RichText richText;

    RichTextCallback(RichText richText) {
        this.richText = richText;
    }

    @Override
    public final void onImageClick(List<String> urls, int position) {
    }

    @Override
    public final boolean onLinkClick(String url) {
        return true;
    }
}
