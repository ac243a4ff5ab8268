/*
 * Calls view2.startPropertyAnim(500), then reposts itself after 1500 ms, so it repeats until it is
 * removed from the handler.
 */
package com.tencent.sportsgames.weex.view;

final class View2AnimTask implements Runnable {
    final MyBaseVideoPlayer player;

    View2AnimTask(MyBaseVideoPlayer player) {
        this.player = player;
    }

    @Override
    public final void run() {
        player.view2.startPropertyAnim(500);
        player.handler.postDelayed(this, 1500);
    }
}
