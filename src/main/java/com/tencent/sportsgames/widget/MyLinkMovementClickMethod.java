/*
 * Extends LinkMovementMethod to map each touch to the character under the finger, highlight a
 * touched ClickableSpan on press and fire it on release. Release or cancel first strips every
 * BackgroundColorSpan from the text. A release that hits no link goes to the optional OnTextClick
 * callback. getInstance hands out one shared instance, so a callback set on it applies to every
 * TextView using it.
 */
package com.tencent.sportsgames.widget;

import android.graphics.Color;
import android.text.Layout;
import android.text.Spannable;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public class MyLinkMovementClickMethod extends LinkMovementMethod {
    private static MyLinkMovementClickMethod sInstance;
    /**
     * Null by default, in which case a release off any link is left unhandled.
     */
    private OnTextClick onTextClick;
    public interface OnTextClick {
        void onClick();
    }

    public static MyLinkMovementClickMethod getInstance() {
        if (sInstance == null)
            sInstance = new MyLinkMovementClickMethod();

        return sInstance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();

        int x = (int) event.getX();
        int y = (int) event.getY();

        // Padding is subtracted and scroll added so the point lands in the Layout's text space;
        // e.g. a touch at x=50 with 10px left padding and scrollX 0 gives layout x=40.
        x -= widget.getTotalPaddingLeft();
        y -= widget.getTotalPaddingTop();

        x += widget.getScrollX();
        y += widget.getScrollY();

        Layout layout = widget.getLayout();
        int line = layout.getLineForVertical(y);
        int off = layout.getOffsetForHorizontal(line, x);

        // Spans covering the touched offset; only the first one is used below.
        ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

        if (action == MotionEvent.ACTION_UP ||
                action == MotionEvent.ACTION_DOWN) {
            switch (action) {
                case MotionEvent.ACTION_UP:
                    // Clears the press highlight by removing every BackgroundColorSpan in the
                    // buffer, including any not added here.
                    removeAllBackgroundColorSpan(buffer, 0, buffer.length());
                    if (link.length != 0) {
                        link[0].onClick(widget);
                        return true;
                    }else {
                        if (onTextClick != null) {
                            onTextClick.onClick();
                            return true;
                        }
                    }
                    break;
                case MotionEvent.ACTION_DOWN:
                    if (link.length != 0) {
                        buffer.setSpan(new BackgroundColorSpan(Color.parseColor("#ffd3d3d3")),
                            buffer.getSpanStart(link[0]), buffer.getSpanEnd(link[0]),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        return true;
                    }
                    break;
            }
            // A press or release with no link and no callback returns false, leaving the event to
            // the view.
            return false;
        }else if ( action == MotionEvent.ACTION_CANCEL) {
            removeAllBackgroundColorSpan(buffer, 0, buffer.length());
        }

        // Moves are not consumed and do not clear the highlight; only release or cancel does.
        return false;
    }

    private void removeAllBackgroundColorSpan(Spannable buffer, int start, int end) {
        BackgroundColorSpan[] backgroundColorSpans = buffer.getSpans(start, end, BackgroundColorSpan.class);
        for(BackgroundColorSpan backgroundColorSpan : backgroundColorSpans){
            buffer.removeSpan(backgroundColorSpan);
        }
    }

    public void setOnTextClick(OnTextClick onTextClick) {
        this.onTextClick = onTextClick;
    }
}
