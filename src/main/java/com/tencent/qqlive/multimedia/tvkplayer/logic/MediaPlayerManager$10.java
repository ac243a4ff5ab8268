/*
 * Receives post-roll ad events from an AdManager and turns them into changes to the owning
 * manager's fields and calls to its listener. It writes postrollAdState, closes and clears
 * postRollAdBase, and restores the video view's post-processing model. On ending paths it calls
 * manager.reset() and then listener.onCompletion. UI clicks and custom commands are forwarded to
 * the listener with the manager as the source. Most handlers catch and log exceptions so they do
 * not propagate back into the ad code.
 */
package com.tencent.qqlive.multimedia.tvkplayer.logic;

import com.tencent.qqlive.multimedia.tvkcommon.utils.Logger2;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.AdManager;

class MediaPlayerManager$10 implements AdManager.Listener {
    final MediaPlayerManager manager;

    MediaPlayerManager$10(MediaPlayerManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReturnClick(int adType) {
        try {
            Logger2.info(this.manager.tag, "OnReturnClick post");
            if (this.manager.videoView != null) {
                // The manager's post-processing model is put back on the view; the same restore is
                // repeated in onPlayAdError, the direct-skip path and onAdCompletion.
                this.manager.videoView.setPostProcessingModel(this.manager.postProcessingModel);
            }
            if (this.manager.listener != null) {
                this.manager.listener.onAdReturnClick(this.manager);
            }
        } catch (Exception e) {
            Logger2.printException(this.manager.tag, e);
        }
    }

    @Override
    public void onReceivedAd(int adType) {
        try {
            Logger2.info(this.manager.tag, "OnReceivedAd, ");
            // 200003 is written when the ad arrives; onAdPrepared later moves it to 200004, and
            // onPlayAdError or onGetAdError set 200006.
            this.manager.postrollAdState = 200003;
        } catch (Exception e) {
            Logger2.printException(this.manager.tag, e);
        }
    }

    @Override
    public void onPlayAdError(int error, int errorType) {
        try {
            Logger2.error(this.manager.tag, "OnPlayAdError error: " + error);
            this.manager.postrollAdState = 200006;
            // Closing the ad and dropping the reference makes a later onAdPrepared see null and
            // return early.
            if (this.manager.postRollAdBase != null) {
                this.manager.postRollAdBase.close();
                this.manager.postRollAdBase = null;
            }
            if (this.manager.videoView != null) {
                this.manager.videoView.setPostProcessingModel(this.manager.postProcessingModel);
            }
            // For any mgrState other than 100006, playback ends here: the manager is reset and
            // then onCompletion is reported. When it equals 100006, the manager is left as it is
            // and only a log line is written.
            if (this.manager.mgrState != 100006) {
                this.manager.reset();
                if (this.manager.listener != null) {
                    this.manager.listener.onCompletion(this.manager);
                }
                return;
            }
            Logger2.error(this.manager.tag, "OnPlayAdError, player is running, so wait: mMgrState:" + this.manager.mgrState);
        } catch (Exception e) {
            Logger2.printException(this.manager.tag, e);
        }
    }

    @Override
    public void onGetAdError(int error) {
        try {
            Logger2.error(this.manager.tag, "OnGetAdError post ad: , error: " + error);
            this.manager.postrollAdState = 200006;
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
    public void onClickSkip(int isvertical, boolean isSkipDirect, boolean isWarnerVideo) {
        try {
            Logger2.info(this.manager.tag, "OnClickSkip, isskipDirect: " + isSkipDirect + " isWarnerVideo: " + isWarnerVideo);
            // A direct skip ends the post-roll ad at once, with the same close, restore, reset and
            // onCompletion steps as an ad error. Otherwise the decision goes to the listener
            // through onAdSkipClick, and with no listener the skip is only logged.
            if (isSkipDirect) {
                if (this.manager.postRollAdBase != null) {
                    this.manager.postRollAdBase.close();
                    this.manager.postRollAdBase = null;
                }
                this.manager.postrollAdState = 200006;
                if (this.manager.videoView != null) {
                    this.manager.videoView.setPostProcessingModel(this.manager.postProcessingModel);
                }
                this.manager.reset();
                if (this.manager.listener != null) {
                    this.manager.listener.onCompletion(this.manager);
                }
            } else {
                if (this.manager.listener != null) {
                    this.manager.listener.onAdSkipClick(this.manager, isWarnerVideo);
                    return;
                }
                Logger2.error(this.manager.tag, "OnClickSkip, lis is null, SkipAD");
            }
        } catch (Exception e) {
            Logger2.printException(this.manager.tag, e);
        }
    }

    @Override
    public void onAdPrepared(long remainPlayTimeMs) {
        try {
            Logger2.info(this.manager.tag, "PostrollAd OnAdPrepared, mgrState: " + this.manager.mgrState + ", duration: " + remainPlayTimeMs);
            // The ad object was already closed, for example by onPlayAdError or a direct skip, so
            // this prepare is ignored and the state is not touched.
            if (this.manager.postRollAdBase == null) {
                Logger2.info(this.manager.tag, "PostrollAd OnAdPrepared, mPostRollAdBase is null , state: " + this.manager.mgrState);
                return;
            }
            this.manager.postrollAdState = 200004;
            // The ad is acted on only when mgrState is 100007. If the listener agrees through
            // canShowPostrollAd, it is told the ad is ready and event 510 is raised. Otherwise the
            // ad plays at once and the state becomes 200005. In any other mgrState the ad stays
            // prepared at 200004.
            if (this.manager.mgrState == 100007) {
                if (this.manager.listener != null && this.manager.listener.canShowPostrollAd()) {
                    this.manager.listener.onPostrollAdPrepared(this.manager, remainPlayTimeMs);
                    this.manager.handleEvent(510, 0, 0, "", null);
                } else {
                    this.manager.postRollAdBase.play();
                    this.manager.postrollAdState = 200005;
                }
            }
            // Event 5308 is raised for every prepared ad that gets this far, whatever mgrState is.
            this.manager.handleEvent(5308, 0, 0, "", null);
        } catch (Exception e) {
            Logger2.printException(this.manager.tag, e);
        }
    }

    @Override
    public void onAdCompletion(int adType) {
        try {
            Logger2.info(this.manager.tag, "OnAdCompletion post");
            if (this.manager.videoView != null) {
                this.manager.videoView.setPostProcessingModel(this.manager.postProcessingModel);
            }
            // Completion of the ad ends the whole session; reset runs before onCompletion, so the
            // listener is notified after the manager has been reset.
            this.manager.reset();
            if (this.manager.listener != null) {
                this.manager.listener.onCompletion(this.manager);
            }
        } catch (Exception e) {
            Logger2.printException(this.manager.tag, e);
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
    public void onAdPreparing() {
        // The preparing notice is posted to the manager's handler rather than delivered directly;
        // with no handler it is dropped.
        if (this.manager.handler != null) {
            this.manager.handler.post(new MediaPlayerManager$10$1(this));
        }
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
     * Post-roll ads take no action on this event.
     */
    @Override
    public void onFinishAd() {
    }
}
