/*
 * Gesture callbacks for the player view: a confirmed single tap toggles the control UI, and a
 * double tap is only logged.
 */
package com.tencent.sportsgames.weex.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.tencent.sportsgames.util.Logger;

final class PlayerGestureListener extends GestureDetector.SimpleOnGestureListener {

    PlayerGestureListener(TVKBaseVideoPlayer player){
        this.player=player;
    }
    final TVKBaseVideoPlayer player;

    @Override
    public final boolean onDoubleTap(MotionEvent e) {
        Logger.log("触摸", "双击");
        return super.onDoubleTap(e);
    }


    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e) {
        player.onClickUiToggle();
        Logger.log("触摸", "单击");
        return super.onSingleTapConfirmed(e);
    }
}
