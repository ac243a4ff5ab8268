/*
 * Detaches the given global layout listener from Mainlayout's view tree observer when it runs. The
 * listener is fixed at construction.
 */
package com.tencent.sportsgames.weex.view;

import android.view.ViewTreeObserver;

final class RemoveLayoutListenerRunnable implements Runnable {
    final ViewTreeObserver.OnGlobalLayoutListener listener;
    final MyDanmuVideoPlayer player;

    RemoveLayoutListenerRunnable(MyDanmuVideoPlayer player, ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener) {
        this.player = player;
        listener = onGlobalLayoutListener;
    }

    @Override
    public final void run() {
        player.Mainlayout.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
    }
}
