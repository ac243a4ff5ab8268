/*
 * Builds a GridView that measures to its full content height, so every row is laid out at once
 * instead of scrolling inside its own bounds.
 */
package com.tencent.sportsgames.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class NoScrollGridView extends GridView {
        public NoScrollGridView(Context context) {
                super(context);
        }

        public NoScrollGridView(Context context, AttributeSet attrs) {
                super(context, attrs);
        }

        public NoScrollGridView(Context context, AttributeSet attrs, int defStyle) {
                super(context, attrs, defStyle);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // MeasureSpec keeps the mode in the top two bits, so MAX_VALUE >> 2 is the largest
                // size it can carry; AT_MOST with that bound lets the grid report its whole
                // height.
                int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
                super.onMeasure(widthMeasureSpec, expandSpec);
        }
}
