/*
 * Runnable that calls hideAllWidget on the player, reached through its owning
 * DismissControlTimerTask.
 */
package com.tencent.sportsgames.weex.view;

final class HideWidgetTask implements Runnable {
    final TVKBaseVideoPlayer.DismissControlTimerTask owner;

    HideWidgetTask(TVKBaseVideoPlayer.DismissControlTimerTask owner) {
        this.owner = owner;
    }

    public final void run() {
        owner.player.hideAllWidget();
    }
}
