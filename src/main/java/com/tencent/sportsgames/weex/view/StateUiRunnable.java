/*
 * Runnable that, when run, moves the player into state 2 through setStateAndUi.
 */
package com.tencent.sportsgames.weex.view;

final class StateUiRunnable implements Runnable {
    final MyBaseVideoPlayer player;

    StateUiRunnable(MyBaseVideoPlayer player) {
        this.player = player;
    }

    @Override
    public final void run() {
        player.setStateAndUi(2);
    }
}
