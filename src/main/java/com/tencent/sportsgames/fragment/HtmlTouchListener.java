/*
 * Touch listener that gives the touched view focus on press and release, without consuming the
 * event.
 */
package com.tencent.sportsgames.fragment;

import android.view.MotionEvent;
import android.view.View;

final class HtmlTouchListener implements View.OnTouchListener {
    final HtmlFragment htmlFragment;

    HtmlTouchListener(HtmlFragment fragment) {
        this.htmlFragment = fragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
                // DOWN and UP fall through to the default case, so every action returns false and
                // the view's own touch handling still runs.
                if (!view.hasFocus()) {
                    view.requestFocus();
                }
            default:
                return false;
        }
    }
}
