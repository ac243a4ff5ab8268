/*
 * Weex component that shows HTML in a RichTextView host. The constructor gives the DOM node a
 * RichTextMeasureFunction, so layout sizes this node through it. The text, textSize and textColor
 * props push their values onto the host view. mText and mTextSize keep the last accepted values.
 * Both the measure function and the host callback receive this component.
 */
package com.tencent.sportsgames.weex.component;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.dom.WXDomObject;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;
import com.tencent.sportsgames.widget.richedittext.RichTextView;

public class RichText extends WXComponent<RichTextView> {

    static int DEFAULT_TEXT_SIZE = 15;

    RichTextView textView;

    public RichText(WXSDKInstance instance, WXDomObject dom, WXVContainer parent) {
        super(instance, dom, parent);
        // Set at construction, so the measure function is already attached when layout first
        // measures this node.
        dom.setMeasureFunction(new RichTextMeasureFunction(this,dom));
    }

    @Override
    protected RichTextView initComponentHostView(@NonNull Context context) {
        // The host view is created only once and then reused. The callback, however, is attached
        // again on every call.
        if (textView == null) {
            textView = new RichTextView(context);
            textView.setIncludeFontPadding(false);
            textView.setTextColor(Color.BLACK);
			// mTextSize is still 0 until a textSize prop is accepted, so the default of 15 is used
			// until then.
			textView.setTextSize(mTextSize == 0 ? DEFAULT_TEXT_SIZE : mTextSize);
        }
        textView.callback(new RichTextCallback(this));
        return textView;
    }

    String mText;
    int mTextSize;

    @WXComponentProp(name = "text")
    public void setText(String text) {
        // Empty or null text is ignored, and the view keeps its previous HTML.
        if (TextUtils.isEmpty(text)) {return;}
        mText = text;
		getHostView().loadHtml(mText);
    }

    @WXComponentProp(name = "textSize")
    public void setTextSize(int textSize) {
        // 0 counts as unset and leaves the current size in place.
        if (textSize == 0) {return;}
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
