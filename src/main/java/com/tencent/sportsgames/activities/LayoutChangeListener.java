/*
 * Keeps the newest chat message in view when the list's layout shrinks, by scrolling to the
 * adapter's last position.
 */
package com.tencent.sportsgames.activities;

import android.view.View;

/**
 * When the chat list gets shorter (the keyboard came up), it scrolls to the last message.
 */
final class LayoutChangeListener implements View.OnLayoutChangeListener {
    final CustomerServiceChatActivity activity;

    LayoutChangeListener(CustomerServiceChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // A smaller bottom than before means the list got shorter, for example bottom 1800
        // becoming 1100. An empty adapter is skipped, since getItemCount() - 1 would be -1.
        if (bottom < oldBottom && activity.adapter.getItemCount() > 0) {
            // Posted so the scroll runs after the current layout pass, when the new height is in
            // effect.
            activity.chatList.post(new Runnable() {
                @Override
                public void run() {
                    activity.chatList.scrollToPosition(activity.adapter.getItemCount() - 1);
                }
            });
        }
    }
}
