package com.tencent.sportsgames.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class AutoMeasureHeightListView extends ListView {
    public AutoMeasureHeightListView(Context context) {
        super(context);
    }

    public AutoMeasureHeightListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoMeasureHeightListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MAX_VALUE >> 2 fits the 30-bit size field, so the list measures to the full height of
        // all rows.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
