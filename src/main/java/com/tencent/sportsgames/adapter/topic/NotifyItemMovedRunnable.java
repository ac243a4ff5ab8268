/*
 * Tells the adapter that the item at fromPosition moved to position mMyChannelItems.size(), which
 * is read when run, so the list must already include the moved item.
 */
package com.tencent.sportsgames.adapter.topic;

final class NotifyItemMovedRunnable implements Runnable {
    final TopicForumEditAdapter adapter;
    final int fromPosition;

    NotifyItemMovedRunnable(TopicForumEditAdapter adapter, int fromPosition) {
        this.adapter = adapter;
        this.fromPosition = fromPosition;
    }

    public final void run() {
        this.adapter.notifyItemMoved(this.fromPosition, this.adapter.mMyChannelItems.size() - 1 + 1);
    }
}
