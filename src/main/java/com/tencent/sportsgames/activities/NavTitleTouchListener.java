package com.tencent.sportsgames.activities;

import android.view.MotionEvent;
import android.view.View;

/**
 * A double tap on the chat's title of the navigation bar scrolls the chat back to its start.
 */
final class NavTitleTouchListener implements View.OnTouchListener {
    final CustomerServiceChatActivity activity;

    NavTitleTouchListener(CustomerServiceChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return activity.detector.onTouchEvent(event);
    }
}
