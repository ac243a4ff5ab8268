package com.tencent.sportsgames.activities;

import android.view.MotionEvent;
import android.view.View;

/**
 * A double tap on the chat's navigation bar scrolls the chat back to its start.
 */
final class NavBarTouchListener implements View.OnTouchListener {
    final CustomerServiceChatActivity activity;

    NavBarTouchListener(CustomerServiceChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return activity.detector.onTouchEvent(event);
    }
}
