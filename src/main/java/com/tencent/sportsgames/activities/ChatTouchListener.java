/*
 * Hides the soft keyboard for the chat input at the start of each touch on the chat list.
 */
package com.tencent.sportsgames.activities;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.sportsgames.util.UiUtils;

/**
 * Touching the chat list puts the keyboard away; the list still scrolls.
 */
final class ChatTouchListener implements View.OnTouchListener {
    final CustomerServiceChatActivity activity;

    ChatTouchListener(CustomerServiceChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN is handled, so a drag hides the keyboard once rather than on every move
        // event.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            UiUtils.hideSoftInput(activity, activity.input);
        }
        // False leaves the event unconsumed, so the list still gets it and can scroll.
        return false;
    }
}
