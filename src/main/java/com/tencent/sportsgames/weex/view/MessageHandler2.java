/*
 * Turns numbered messages on the player's Handler into UI updates on TVKBaseVideoPlayer. These
 * range from play-state screens to the duration, definition and file-size labels. Once the player
 * is marked destroyed, every message is ignored.
 */
package com.tencent.sportsgames.weex.view;

import android.os.Handler;
import android.os.Message;

import com.tencent.qqlive.multimedia.tvkplayer.api.TVKNetVideoInfo;
import com.tencent.sportsgames.helper.imageloader.GlideCacheUtil;

final class MessageHandler2 implements Handler.Callback {
    final TVKBaseVideoPlayer player;

    MessageHandler2(TVKBaseVideoPlayer player) {
        this.player = player;
    }

    /**
     * Every path returns false, so the Handler treats the message as unhandled and still passes it
     * to its own handleMessage.
     */
    public final boolean handleMessage(Message message) {
        if (player.hasDestroyed)
            return false;
        switch (message.what) {
            case 9:
                player.updatePlayTime();
                break;
            case 1:
                player.onPlayingUI();
                break;
            case 12:
                player.onPuaseUI();
                break;
            case 8:
                player.onCompliteUI();
                break;
            case 2:
                player.onErrorUI();
                break;
            case 3:
                player.onPrepareUI();
                break;
            case 4:
                player.onNotWifiUI();
                break;
            case 6:
                player.onPreparedUI();
                break;
            case 7:
                player.onNoNetUI();
                break;
            case 10:
                try {
                    // message.obj must hold a TVKNetVideoInfo. The label keeps the first two
                    // characters of the definition name, so a name such as "HD720" shows "HD". A
                    // shorter name or a null definition throws, and the catch then skips the
                    // file-size label.
                    TVKNetVideoInfo videoInfo = (TVKNetVideoInfo) message.obj;
                    videoInfo.getDuration();
                    player.mCurDefn = videoInfo.getCurDefinition();
                    player.mDefnList = videoInfo.getDefinitionList();
                    player.setVideoTime();
                    player.changeContentText.setText(player.mCurDefn.getDefnName().substring(0, 2));
                    player.mFileSize.setText(GlideCacheUtil.getFormatSize(videoInfo.getFileSize()));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            case 11:
                player.mMediaPlayer.updatePlayerVideoView(player.mVideoView);
                break;
            default:
                return false;
        }
        return false;
    }
}
