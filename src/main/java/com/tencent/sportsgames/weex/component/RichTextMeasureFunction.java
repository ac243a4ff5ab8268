/*
 * Measures a RichText component for Weex flex layout. It reads the "text" and "textSize"
 * attributes from the DOM object, builds a fresh RichTextView from the HTML, and measures it
 * against the width that layout offers. The view and the parsed values are stored on the RichText,
 * so measuring also replaces its textView.
 */
package com.tencent.sportsgames.weex.component;

import android.text.TextUtils;
import android.view.View;

import com.taobao.weex.dom.WXDomObject;
import com.taobao.weex.dom.flex.CSSNode;
import com.taobao.weex.dom.flex.MeasureOutput;
import com.tencent.sportsgames.widget.richedittext.RichTextView;

final class RichTextMeasureFunction implements CSSNode.MeasureFunction {
    final WXDomObject domObject;
    final RichText richText;

    RichTextMeasureFunction(RichText richText, WXDomObject domObject) {
        this.richText = richText;
        this.domObject = domObject;
    }

    @Override
    public void measure(CSSNode node, float width, MeasureOutput measureOutput) {
        // Zero is the result whenever the text is empty, the width is NaN, or anything below
        // throws.
        measureOutput.width = 0.0f;
        measureOutput.height = 0.0f;
        try {
            String text = (String) this.domObject.getAttrs().get("text");
            // Stored before the empty check, so an empty or missing text still overwrites mText.
            this.richText.mText = text;
            if (!TextUtils.isEmpty(text)) {
                try {
                    // Expects an integer string, e.g. "14" gives 14. "14.5", a missing attribute
                    // (parseInt(null) throws) or a non-String value falls back to
                    // DEFAULT_TEXT_SIZE.
                    this.richText.mTextSize = Integer.parseInt((String) this.domObject.getAttrs().get("textSize"));
                } catch (Exception e) {
                    e.printStackTrace();
                    this.richText.mTextSize = RichText.DEFAULT_TEXT_SIZE;
                }
                // A NaN width means layout gave no width, so the view is not built and the result
                // stays 0 by 0.
                if (!Float.isNaN(width)) {
                    // A new view is created on every measure pass and replaces any earlier
                    // textView.
                    this.richText.textView = new RichTextView(this.richText.getContext());
                    this.richText.textView.setIncludeFontPadding(false);
                    // TextView.setTextSize(float) takes scaled pixels (sp).
                    this.richText.textView.setTextSize((float) this.richText.mTextSize);
                    this.richText.textView.loadHtml(this.richText.mText);
                    // The width is capped at the given width, and the height is unbounded.
                    int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec((int) width, View.MeasureSpec.AT_MOST);
                    int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    this.richText.textView.measure(widthMeasureSpec, heightMeasureSpec);
                    // The reported width is always the full offered width, not the text's own
                    // width; e.g. width 300 yields 300 wide and as tall as the HTML wraps within
                    // 300 px.
                    measureOutput.width = width;
                    measureOutput.height = (float) this.richText.textView.getMeasuredHeight();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
