/*
 * Receives mid-roll ad events from an AdSession and drives the owning manager through the ad
 * break. Two modes are handled, keyed on midAdMode. With 0, the main player is stopped and
 * released when the countdown ends, and message 900009 is sent to the handler when the ad ends.
 * With any other value, the main player is only paused, and it is restarted on the view's surface
 * afterwards unless it was already paused. onMidAdPrepared, onMidAdCountdown and
 * onAdCountDownCompletion lead up to the ad. onMidAdCompletion, onPlayMidAdError and a direct skip
 * end it: they reset midAdState, midAdRequestState and pausedBeforeMidAd, close midAd and raise
 * event 5304.
 */
package com.tencent.qqlive.multimedia.tvkplayer.logic;

import com.tencent.qqlive.multimedia.tvkcommon.utils.Logger2;
import com.tencent.qqlive.multimedia.tvkcommon.utils.MessageSender;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.AdSession;

import java.util.List;

class MediaPlayerManager$11 implements AdSession.Listener {
    final MediaPlayerManager manager;

    MediaPlayerManager$11(MediaPlayerManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReceivedMidAd(List<String> list, long startPosMs, long breakPosMs) {
        Logger2.info(this.manager.tag, "OnReceivedMidAd, ");
        // 200003 marks the ad as received; onMidAdPrepared moves it to 200004 and onMidAdStartPlay
        // to 200005.
        this.manager.midAdState = 200003;
        // Only in mode 0 does receipt alone start the UI countdown. breakPosMs goes in the slot
        // that onMidAdPrepared fills with countdown, and startPosMs goes in its duration slot.
        if (this.manager.listener != null && this.manager.midAdMode == 0) {
            this.manager.listener.onMidAdStartCountdown(this.manager, breakPosMs, startPosMs);
        }
    }

    @Override
    public void onGetMidAdError(int error, boolean isGetAdFail) {
        Logger2.error(this.manager.tag, "OnGetMidAdError post ad: , error: " + error);
        try {
            // A request failure resets state and discards the ad object. Unlike onPlayMidAdError,
            // it neither resumes the main player nor notifies the listener nor raises 5304.
            this.manager.midAdState = 200006;
            this.manager.midAdRequestState = 200001;
            this.manager.pausedBeforeMidAd = false;
            if (this.manager.midAd != null) {
                this.manager.midAd.close();
                this.manager.midAd = null;
            }
        } catch (Exception e) {
            Logger2.printException(this.manager.tag, e);
        }
    }

    @Override
    public void onPlayMidAdError(int error, int errorType) {
        try {
            Logger2.error(this.manager.tag, "OnPlayMidAdError error: " + error);
            this.manager.midAdState = 200006;
            this.manager.midAdRequestState = 200001;
            // The inner try keeps a failure while resuming the main player from skipping the
            // cleanup and notifications below.
            try {
                // Only in non-zero mode is the main player still held, paused, and in need of a
                // resume. In mode 0 it was stopped in onAdCountDownCompletion, and only the 900009
                // message is sent below.
                if (this.manager.midAdMode != 0) {
                    // The player is resumed only from mgrState 100005 or 100006, and the state is
                    // normalised to 100006. In any other state the player is left untouched and
                    // only a log line is written.
                    if (this.manager.mgrState == 100005 || this.manager.mgrState == 100006) {
                        this.manager.mgrState = 100006;
                        this.manager.midAdPlaying = false;
                        // A player the user had paused before the break stays paused. Otherwise
                        // the surface is re-attached from videoView before start().
                        if (!this.manager.pausedBeforeMidAd) {
                            this.manager.mediaPlayer.updateRenderSurface(this.manager.videoView);
                            this.manager.mediaPlayer.start();
                        }
                    } else {
                        Logger2.info(this.manager.tag, "OnPlayMidAdError, mgr state error, so wait!, state: " + this.manager.mgrState);
                    }
                }
            } catch (Exception e) {
                Logger2.info(this.manager.tag, "OnPlayMidAdError, Resume exception: " + e.toString());
            }
            // Cleared on every ending path, so the next break starts with the flag false.
            this.manager.pausedBeforeMidAd = false;
            if (this.manager.midAd != null) {
                this.manager.midAd.close();
                this.manager.midAd = null;
            }
            if (this.manager.listener != null) {
                this.manager.listener.onMidAdPlayCompleted(this.manager);
            }
            if (this.manager.midAdMode == 0) {
                MessageSender.sendMessage(this.manager.handler, 900009, 0, 0, null);
            }
            this.manager.handleEvent(5304, 0, 0, "", null);
        } catch (Exception e2) {
            Logger2.printException(this.manager.tag, e2);
        }
    }

    @Override
    public void onMidAdPrepared(long countdown, long duration) {
        Logger2.info(this.manager.tag, "OnMidAdPrepared, mgrState: " + this.manager.mgrState + ", countdown: " + countdown + ", duraton: " + duration);
        try {
            // 200004 is set and 5305 raised before the countdown notice.
            this.manager.midAdState = 200004;
            this.manager.handleEvent(5305, 0, 0, "", null);
            // A countdown of 0 or less sends no start-countdown notice to the listener.
            if (this.manager.listener != null && countdown > 0) {
                int curSwitch = this.manager.midAdMode;
                this.manager.listener.onMidAdStartCountdown(this.manager, countdown, duration);
            }
        } catch (Exception e) {
            Logger2.printException(this.manager.tag, e);
        }
    }

    @Override
    public void onMidAdCountdown(long countdown) {
        // The latest countdown is stored even when it is 0 or negative; only positive values reach
        // the listener.
        this.manager.midAdCountdown = countdown;
        if (this.manager.listener != null && countdown > 0) {
            this.manager.listener.onMidAdCountdown(this.manager, countdown);
        }
    }

    @Override
    public void onAdCountDownCompletion() {
        try {
            // Nothing happens once the ad object is gone, as after an error or a direct skip has
            // closed it.
            if (this.manager.midAd != null) {
                this.manager.handleEvent(5306, 0, 0, "", null);
                // When the ad reports it continues playing, only the UI is told the countdown
                // ended. The main player is left as it is and 5303 is not raised.
                if (this.manager.midAd.isContinuePlaying()) {
                    Logger2.info(this.manager.tag, "OnAdCountDownCompletion, IsContinuePlaying, notify UI");
                    if (this.manager.listener != null) {
                        this.manager.listener.onMidAdEndCountdown(this.manager, this.manager.midAd.getDuration());
                    }
                } else {
                    if (this.manager.mediaPlayer != null) {
                        // Mode 0 saves the position, stops and releases the player, and sets
                        // mgrState to 100003. For example, a stop at 600000 ms leaves
                        // positionBeforeMidAdMs at 600000 and mediaPlayer null.
                        if (this.manager.midAdMode == 0) {
                            this.manager.positionBeforeMidAdMs = this.manager.mediaPlayer.getCurrentPositionMs();
                            this.manager.mediaPlayer.stop();
                            this.manager.mediaPlayer = null;
                            this.manager.mgrState = 100003;
                            Logger2.info(this.manager.tag, "MidAd OnAdCountDownCompletion, close current player.");
                        } else {
                            long currentPositionMs = this.manager.mediaPlayer.getCurrentPositionMs();
                            this.manager.positionBeforeMidAdMs = currentPositionMs;
                            // In non-zero mode, a player that is already pausing is left paused,
                            // and pausedBeforeMidAd = true keeps the ending paths from restarting
                            // it. Otherwise the player is paused here and restarted when the ad
                            // ends.
                            if (this.manager.mediaPlayer.isPausing()) {
                                Logger2.info(this.manager.tag, "OnAdCountDownCompletion, pause state, position: " + currentPositionMs
                                        + ", breakPosition: " + (this.manager.midAdBreakInfo != null ? this.manager.midAdBreakInfo.breakPosition : 0));
                                this.manager.pausedBeforeMidAd = true;
                            } else {
                                Logger2.info(this.manager.tag, "OnAdCountDownCompletion, start mid ad, position: " + currentPositionMs
                                        + ", breakPosition: " + (this.manager.midAdBreakInfo != null ? this.manager.midAdBreakInfo.breakPosition : 0));
                                // A pause failure is only logged, so the countdown-end notice and
                                // event 5303 below still go out.
                                try {
                                    this.manager.mediaPlayer.pause();
                                } catch (Exception e) {
                                    Logger2.info(this.manager.tag, "OnAdCountDownCompletion, pause exception: " + e.toString());
                                }
                            }
                        }
                    } else {
                        Logger2.info(this.manager.tag, "OnAdCountDownCompletion, start mid ad, mediaplayer is null");
                    }
                    if (this.manager.listener != null) {
                        this.manager.listener.onMidAdEndCountdown(this.manager, this.manager.midAd.getDuration());
                    }
                    this.manager.handleEvent(5303, 0, 0, "", null);
                }
            }
        } catch (Exception e2) {
            Logger2.printException(this.manager.tag, e2);
        }
    }

    @Override
    public void onMidAdCompletion(int adType) {
        try {
            Logger2.info(this.manager.tag, "OnMidAdCompletion, mgrState: " + this.manager.mgrState);
            this.manager.midAdState = 200006;
            this.manager.midAdRequestState = 200001;
            // Same resume rule as onPlayMidAdError: non-zero mode, mgrState 100005 or 100006, and
            // the player not paused before the ad.
            if (this.manager.midAdMode != 0) {
                try {
                    if (this.manager.mgrState == 100005 || this.manager.mgrState == 100006) {
                        this.manager.mgrState = 100006;
                        this.manager.midAdPlaying = false;
                        if (!this.manager.pausedBeforeMidAd) {
                            this.manager.mediaPlayer.updateRenderSurface(this.manager.videoView);
                            this.manager.mediaPlayer.start();
                        }
                    } else {
                        Logger2.info(this.manager.tag, "OnMidAdCompletion, mgr state error, so wait!, state: " + this.manager.mgrState);
                    }
                } catch (Exception e) {
                    Logger2.info(this.manager.tag, "OnMidAdCompletion, Resume exception: " + e.toString());
                }
            }
            this.manager.pausedBeforeMidAd = false;
            if (this.manager.midAd != null) {
                this.manager.midAd.close();
                this.manager.midAd = null;
            }
            if (this.manager.listener != null) {
                this.manager.listener.onMidAdPlayCompleted(this.manager);
            }
            // Mode 0 signals the handler with 900009 rather than resuming a player here, because
            // its player was released when the countdown ended.
            if (this.manager.midAdMode == 0) {
                MessageSender.sendMessage(this.manager.handler, 900009, 0, 0, null);
            }
            this.manager.handleEvent(5304, 0, 0, "", null);
        } catch (Exception e2) {
            Logger2.printException(this.manager.tag, e2);
        }
    }

    @Override
    public void onMidAdStartPlay() {
        // Only a prepared ad at 200004 moves to 200005; a repeated call, or a call in any other
        // state, changes nothing.
        if (this.manager.midAdState == 200004) {
            Logger2.info(this.manager.tag, "mid ad start play.");
            this.manager.midAdState = 200005;
        }
    }

    @Override
    public void onClickSkip(int isvertical, boolean isSkipDirect, boolean isWarnerVideo) {
        try {
            Logger2.info(this.manager.tag, "OnClickSkip, isskipDirect: " + isSkipDirect + " isWarnerVideo: " + isWarnerVideo);
            // A direct skip closes the ad first and then ends it like onMidAdCompletion. In
            // non-zero mode, however, it forces mgrState to 100006 and resumes without checking
            // the current mgrState. Without a direct skip, the listener decides through
            // onAdSkipClick, and with no listener the skip is only logged.
            if (isSkipDirect) {
                if (this.manager.midAd != null) {
                    this.manager.midAd.close();
                    this.manager.midAd = null;
                }
                this.manager.midAdState = 200006;
                this.manager.midAdRequestState = 200001;
                if (this.manager.midAdMode == 0) {
                    MessageSender.sendMessage(this.manager.handler, 900009, 0, 0, null);
                } else {
                    try {
                        this.manager.mgrState = 100006;
                        this.manager.midAdPlaying = false;
                        if (!this.manager.pausedBeforeMidAd) {
                            this.manager.mediaPlayer.updateRenderSurface(this.manager.videoView);
                            this.manager.mediaPlayer.start();
                        }
                    } catch (Exception e) {
                        Logger2.info(this.manager.tag, "OnMidAdCompletion, Resume exception: " + e.toString());
                    }
                }
                this.manager.pausedBeforeMidAd = false;
                if (this.manager.listener != null) {
                    this.manager.listener.onMidAdPlayCompleted(this.manager);
                }
                this.manager.handleEvent(5304, 0, 0, "", null);
            } else {
                if (this.manager.listener == null) {
                    Logger2.error(this.manager.tag, "OnClickSkip, lis is null, SkipAD");
                    return;
                }
                this.manager.listener.onAdSkipClick(this.manager, isWarnerVideo);
            }
        } catch (Exception e2) {
            Logger2.printException(this.manager.tag, e2);
        }
    }

    @Override
    public void onReturnClick(int adType) {
        try {
            Logger2.info(this.manager.tag, "OnReturnClick post");
            // Unlike the post-roll listener, this one restores no post-processing model here.
            if (this.manager.listener != null) {
                this.manager.listener.onAdReturnClick(this.manager);
            }
        } catch (Exception e) {
            Logger2.printException(this.manager.tag, e);
        }
    }

    @Override
    public void onFullScreenClick() {
        Logger2.info(this.manager.tag, "OnFullScreenClick ");
        if (this.manager.listener != null) {
            this.manager.listener.onAdFullScreenClick(this.manager);
        }
    }

    @Override
    public void onExitFullScreenClick() {
        Logger2.info(this.manager.tag, "OnExitFullScreenClick ");
        if (this.manager.listener != null) {
            this.manager.listener.onAdExitFullScreenClick(this.manager);
        }
    }

    @Override
    public void onWarnerTipClick() {
        Logger2.info(this.manager.tag, "OnWarnerTipClick");
        if (this.manager.listener != null) {
            this.manager.listener.onAdWarnerTipClick(this.manager);
            return;
        }
        Logger2.info(this.manager.tag, "OnWarnerTipClick, listener is null");
    }

    @Override
    public void onLandingViewClosed() {
        if (this.manager.listener != null) {
            this.manager.listener.onLandingViewClosed(this.manager);
        }
    }

    @Override
    public Object onCustomCommand(String commandId, Object param) {
        // Returns whatever the listener answers, or null when no listener is set.
        if (this.manager.listener != null) {
            return this.manager.listener.onAdCustomCommand(this.manager, commandId, param);
        }
        return null;
    }

    /**
     * Mid-roll ads take no action on this event.
     */
    @Override
    public void onFinishAd() {
    }
}
