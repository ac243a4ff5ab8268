/*
 * Listens to a second media manager, mTmpManager, while the player switches source. When the new
 * source is prepared, the manager starts and seeks to the current playback position. When that
 * seek completes, it becomes the global GSYVideoManager, takes over the old manager's listeners
 * and the surface, and the old media player is released. An error rolls the source position back,
 * releases the new manager and posts the failure handling to the view's thread.
 */
package com.tencent.sportsgames.weex.view;

import com.shuyu.gsyvideoplayer.GSYVideoBaseManager;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.tencent.sportsgames.model.DanmuSettingModel;

final class MediaPlayerListener implements GSYMediaPlayerListener {
    final MyBaseVideoPlayer player;

    MediaPlayerListener(MyBaseVideoPlayer player) {
        this.player = player;
    }

    @Override
    public final void onPrepared() {
        if (player.mTmpManager != null) {
            player.mTmpManager.start();
            player.mTmpManager.seekTo(player.getCurrentPositionWhenPlaying());
        }
    }

    @Override
    public final void onAutoCompletion() {
    }

    @Override
    public final void onCompletion() {
    }

    @Override
    public final void onBufferingUpdate(int percent) {
    }

    @Override
    public final void onSeekComplete() {
        if (player.mTmpManager != null) {
            // Read before changeManager, while it still refers to the outgoing manager. Its
            // listeners are copied over and its player is released last.
            GSYVideoBaseManager manager = GSYVideoManager.instance();
            GSYVideoManager.changeManager(player.mTmpManager);
            player.mTmpManager.setLastListener(manager.lastListener());
            player.mTmpManager.setListener(manager.listener());
            player.mTmpManager.setDisplay(player.mSurface);
            player.changeUiToClear();
            player.resolveChangedResult();
            manager.releaseMediaPlayer();
        }
    }

    @Override
    public final void onError(int what, int extra) {
        // Restores the previous source position, because the switch did not take place.
        DanmuSettingModel.mSourcePosition = DanmuSettingModel.mPreSourcePosition;
        if (player.mTmpManager != null) {
            player.mTmpManager.releaseMediaPlayer();
        }
        // Posted so that the UI work and the toast run on the view's thread.
        player.post(new ChangeFailRunnable(this));
    }

    @Override
    public final void onInfo(int what, int extra) {
    }

    @Override
    public final void onVideoSizeChanged() {
    }

    @Override
    public final void onBackFullscreen() {
    }

    @Override
    public final void onVideoPause() {
    }

    @Override
    public final void onVideoResume() {
    }

    @Override
    public final void onVideoResume(boolean seek) {
    }
}
