/*
 * Runs view1's property animation with argument 500, then reposts itself on the player's handler
 * 1500 ms later, repeating until it is removed.
 */
package com.tencent.sportsgames.weex.view;

final class FirstViewAnimTask implements Runnable {
    final TVKBaseVideoPlayer player;

    FirstViewAnimTask(TVKBaseVideoPlayer player) {
        this.player = player;
    }

    public final void run() {
        player.view1.startPropertyAnim(500);
        player.handler.postDelayed(this, 1500);
    }
}
