/*
 * A TextView that also passes its touch events to a Weex gesture listener once one is registered.
 * onTouchEvent runs normal TextView handling first, then the Weex listener, and reports the event
 * as consumed if either of them consumed it.
 */
package com.tencent.sportsgames.weex.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.taobao.weex.ui.view.gesture.WXGesture;
import com.taobao.weex.ui.view.gesture.WXGestureObservable;

/**
 * 实现WXGestureObservable的富文本控件，
 * 触摸事件在自身处理后同时交给weex的手势监听处理
 */
public class RichTextView extends TextView implements   WXGestureObservable {
    public RichTextView(Context context) {
        super(context);
    }

    public RichTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RichTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    /**
     * Null until Weex registers a listener, or after it registers null. While null, only TextView
     * handling runs.
     */
    private WXGesture wxGesture;

    @Override
    public void registerGestureListener(@Nullable WXGesture wxGesture) {
        this.wxGesture = wxGesture;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = super.onTouchEvent(event);
        if (wxGesture != null) {
            // The Weex listener runs even when TextView has already consumed the event, because
            // the right side of |= is always evaluated.
            result |= wxGesture.onTouch(this, event);
        }
        return result;
    }
}
