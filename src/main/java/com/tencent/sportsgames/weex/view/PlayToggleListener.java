/*
 * Toggles playback for the player's play button: it pauses a playing media player, restarts one
 * that has completed, and otherwise continues it. A click that UiUtils.isDoubleClick flags, or a
 * null mMediaPlayer, makes the click do nothing.
 */
package com.tencent.sportsgames.weex.view;

import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PlayToggleListener implements View.OnClickListener {
    /**
     * Join-point descriptor for this onClick, built once when the class loads, using AspectJ's
     * Factory.
     */
    private static final JoinPoint.StaticPart ON_CLICK_PART;
    final TVKBaseVideoPlayer player;

    static {
        Factory factory;
        ON_CLICK_PART = (factory = new Factory("TVKBaseVideoPlayer.java", PlayToggleListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.weex.view.TVKBaseVideoPlayer$7",
                "android.view.View", "v", "", "void"), 746);
    }

    PlayToggleListener(TVKBaseVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        // Click advice of RejectClickAspect: logs every click before the guarded body runs
        JoinPoint joinPoint = Factory.makeJP(ON_CLICK_PART, this, this, v);
        RejectClickAspect aspect = RejectClickAspect.aspectOf();
        ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
        Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(aspect),
                "OnClick");
        if (UiUtils.isDoubleClick()) {
            return;
        }
        if (null != player.mMediaPlayer) {
            if (player.mMediaPlayer.isPlaying()) {
                // 正在播放 暂停
                player.pausePlay();

            } else {
                // After completion, the current-time label is reset to 00:00 before reStartPlay
                // runs, so the label does not keep showing the finished position.
                if (player.hasCompleted) {

                    player.mCurrentTimeTextView.setText("00:00");
                    player.reStartPlay();
                } else {
                    // Any other non-playing state resumes through continuePlay.
                    player.continuePlay();
                }
            }
        }
    }
}
