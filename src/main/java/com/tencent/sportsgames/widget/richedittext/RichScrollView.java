/*
 * A scroll view that ignores automatic scroll requests from EditText children and instead offers
 * an explicit scroll to the cursor's line.
 */
package com.tencent.sportsgames.widget.richedittext;

import android.content.Context;
import android.graphics.Rect;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;

public class RichScrollView extends ScrollView {

    /**
     * constructor
     * @param context
     */
    public RichScrollView(Context context) {
        super(context);
    }

    public RichScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RichScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    // EditText children do not scroll this view by themselves
    @Override
    public boolean requestChildRectangleOnScreen(View child, Rect rectangle,
                                                 boolean immediate) {
        if (child instanceof EditText) {
            // Returning true reports the request as handled without scrolling.
            return true;
        }
        return super.requestChildRectangleOnScreen(child, rectangle, immediate);
    }

    public void scrollToCurrentSelection(View child) {
        if (child instanceof EditText) {
            EditText ed = (EditText) child;
            final int cursor = ed.getSelectionEnd();
            // A cursor at offset 0 leaves the scroll position unchanged.
            if (cursor != 0) {
                Layout layout = ed.getLayout();
                int line = layout.getLineForOffset(cursor);

                int topMargin = ed.getTop();
                // Brings the bottom of the cursor's line to this view's bottom edge. For example,
                // a line bottom of 900, a child top of 100 and a view height of 600 give scrollY
                // 400; ScrollView.scrollTo clamps out-of-range values.
                int newScrollY = layout.getLineBottom(line)
                        + topMargin - getHeight();

                scrollTo(0, newScrollY);
            }
        }
    }

}
