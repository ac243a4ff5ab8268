/*
 * Batches danmaku on the handler's thread. One message moves the entries in danmakuLists into the
 * player's concurrent queue and triggers a second message. The second message asks the player to
 * display what is queued.
 */
package com.tencent.sportsgames.weex.view;

import android.os.Handler;
import android.os.Message;

import java.util.concurrent.ConcurrentLinkedQueue;

final class DanmuHandler extends Handler {
    final MyDanmuVideoPlayer player;

    DanmuHandler(MyDanmuVideoPlayer player) {
        this.player = player;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        // The queue is created lazily, on the first message of any kind.
        if (player.mQueue == null) {
            player.mQueue = new ConcurrentLinkedQueue<>();
        }
        switch (message.what) {
            case 1047041:
                // Removing pending copies of this message folds repeated requests into this single
                // pass.
                player.mDanmakuHandler.removeMessages(1047041);
                if (player.danmakuLists != null && !player.danmakuLists.isEmpty()) {
                    player.mQueue.addAll(player.danmakuLists);
                    // The list is cleared after copying so that the same entries are not queued
                    // twice.
                    player.danmakuLists.clear();
                    if (!player.mQueue.isEmpty()) {
                        player.mDanmakuHandler.sendEmptyMessage(1047042);
                        return;
                    }
                    return;
                }
                return;
            case 1047042:
                player.mDanmakuHandler.removeMessages(1047042);
                player.displayDanmaku();
                return;
            default:
                return;
        }
    }
}
