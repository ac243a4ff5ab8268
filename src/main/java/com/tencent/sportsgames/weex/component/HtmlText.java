/*
 * The host view is built once, lazily, with the size held in mTextSize; the text, textSize and
 * textColor props then change that same view, and text is parsed as HTML with the component's own
 * image getter.
 */
package com.tencent.sportsgames.weex.component;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.dom.WXDomObject;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;
import com.tencent.sportsgames.weex.view.RichTextView;

/**
 * Weex component "html-text": HTML shown in a text view, its images loaded into place as they
 * arrive. Layout size comes from the measure function set in the constructor.
 */
public class HtmlText extends WXComponent<RichTextView> {
    /**
     * Used until a textSize prop arrives; TextView.setTextSize(float) takes it in scaled pixels,
     * so 15 sp.
     */
    static int DEFAULT_TEXT_SIZE = 15;
    RichTextView textView;
    String mText;
    int mTextSize = DEFAULT_TEXT_SIZE;
    /**
     * Made once per component, with the component itself, and shared by every setText call.
     */
    final Html.ImageGetter getter = new HtmlImageGetter(this);
    Html.TagHandler handler;

    public HtmlText(WXSDKInstance instance, WXDomObject dom, WXVContainer parent) {
        super(instance, dom, parent);
        dom.setMeasureFunction(new HtmlTextMeasureFunction(this, dom));
    }

    @Override
    protected RichTextView initComponentHostView(@NonNull Context context) {
        // A second call returns the view made before, with its text and size.
        if (textView == null) {
            textView = new RichTextView(context);
            textView.setIncludeFontPadding(false);
            textView.setTextColor(Color.BLACK);
            textView.setTextSize(mTextSize);
        }
        return textView;
    }

    @WXComponentProp(name = "text")
    public void setText(String text) {
        // Null or empty text is ignored, so the previous text stays shown.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        mText = text;
        getHostView().setText(Html.fromHtml(mText, getter, handler));
    }

    @WXComponentProp(name = "textSize")
    public void setTextSize(int textSize) {
        // 0 counts as no size, and the last size is kept.
        if (textSize == 0) {
            return;
        }
        mTextSize = textSize;
        getHostView().setTextSize(mTextSize);
    }

    @WXComponentProp(name = "textColor")
    public void setTextColor(String textColor) {
        try {
            getHostView().setTextColor(Color.parseColor(textColor));
        } catch (IllegalArgumentException e) {
            // Keep the current colour when the string cannot be parsed.
        }
    }
}
