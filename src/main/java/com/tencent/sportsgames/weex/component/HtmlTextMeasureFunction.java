/*
 * Measures an HtmlText node for Weex flex layout. It reads the text and textSize attributes from
 * the DOM object and stores them on the component. It then builds a fresh RichTextView holding the
 * rendered HTML and reports that view's height for the offered width. The new view replaces
 * htmlText.textView, and the HTML's images go through the component's getter and handler. Each
 * measure pass therefore also starts image loads.
 */
package com.tencent.sportsgames.weex.component;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.taobao.weex.dom.WXDomObject;
import com.taobao.weex.dom.flex.CSSNode;
import com.taobao.weex.dom.flex.MeasureOutput;
import com.tencent.sportsgames.weex.view.RichTextView;

final class HtmlTextMeasureFunction implements CSSNode.MeasureFunction {

    final HtmlText htmlText;
    final WXDomObject domObject;

    HtmlTextMeasureFunction(HtmlText htmlText, WXDomObject domObject) {
        this.htmlText = htmlText;
        this.domObject = domObject;
    }

    @Override
    public void measure(CSSNode node, float width, MeasureOutput measureOutput) {
        // The node stays 0 by 0 when the text is empty, the width is NaN, or anything in the block
        // throws.
        measureOutput.width = 0;
        measureOutput.height = 0;
        try {
            htmlText.mText = (String) domObject.getAttrs().get("text");
            if (TextUtils.isEmpty(htmlText.mText)) {return;}
            try {
                // A missing or non-numeric textSize falls back to HtmlText.DEFAULT_TEXT_SIZE, and
                // the parse error is only printed.
                htmlText.mTextSize = Integer.parseInt((String) domObject.getAttrs().get("textSize"));
            } catch (Exception e) {
                e.printStackTrace();
                htmlText.mTextSize = HtmlText.DEFAULT_TEXT_SIZE;
            }

            // A NaN width means layout offers no width yet. The view is not built and the size
            // stays zero.
            if (!Float.isNaN(width)) {
                htmlText.textView = new RichTextView(htmlText.getContext());
                htmlText.textView.setIncludeFontPadding(false);
                htmlText.textView.setTextSize(htmlText.mTextSize);
                htmlText.textView.setText(Html.fromHtml(htmlText.mText,htmlText.getter, htmlText.handler));

                // AT_MOST lets the text wrap within the offered width. UNSPECIFIED height lets the
                // view report the full height the wrapped text needs.
                int widthMeas = View.MeasureSpec.makeMeasureSpec((int) width, View.MeasureSpec.AT_MOST);
                int heightMeas = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

                htmlText.textView.measure(widthMeas, heightMeas);

                // The whole offered width is reported, not the view's measured width, so the node
                // spans the available line.
                measureOutput.width = width;
                measureOutput.height = htmlText.textView.getMeasuredHeight();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
