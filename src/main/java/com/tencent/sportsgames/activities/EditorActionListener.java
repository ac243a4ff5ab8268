/*
 * Turns the keyboard's send or done action, or a hardware Enter press, into
 * CustomerServiceChatActivity.sendMessage.
 */
package com.tencent.sportsgames.activities;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * The keyboard's send (or enter) key in the chat input sends the question.
 */
final class EditorActionListener implements TextView.OnEditorActionListener {
    final CustomerServiceChatActivity activity;

    EditorActionListener(CustomerServiceChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // event is null for soft-keyboard actions, hence the null check. Enter is matched only on
        // ACTION_DOWN, so one key press with its up event sends once.
        if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
            activity.sendMessage();
            // True consumes the action, so the editor does not also handle it on its own.
            return true;
        }
        return false;
    }
}
