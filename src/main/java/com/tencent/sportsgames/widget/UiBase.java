package com.tencent.sportsgames.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

/**
 * A view made of a layout: it inflates the layout into itself, then lets the subclass look up
 * its views in onInit.
 */
public abstract class UiBase extends FrameLayout {

    public UiBase(Context context, AttributeSet attrs, int layoutId) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(layoutId, this, true);
        onInit(context);
    }

    protected abstract void onInit(Context context);
}
