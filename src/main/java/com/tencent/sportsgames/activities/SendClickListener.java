/*
 * Sends the typed message when the chat's send button is tapped, ignoring taps that
 * UiUtils.isDoubleClick reports as repeated.
 */
package com.tencent.sportsgames.activities;

import android.view.View;

import com.tencent.sportsgames.util.UiUtils;

/**
 * The chat's send button: sends what the user typed.
 */
final class SendClickListener implements View.OnClickListener {
    final CustomerServiceChatActivity activity;

    SendClickListener(CustomerServiceChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A quick repeat tap sends nothing, so one message is not sent twice.
        if (!UiUtils.isDoubleClick()) {
            activity.sendMessage();
        }
    }
}
