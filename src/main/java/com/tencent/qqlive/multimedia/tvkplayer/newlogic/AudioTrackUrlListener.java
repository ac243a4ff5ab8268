/*
 * Receives the results of an audio track URL request for a MediaPlayerManager. A successful result
 * reaches handleAudioTrackInfo only when its playID matches the manager's currentAudioTrackIndex,
 * so replies to superseded requests are dropped. Failures are only logged, with a different
 * message depending on whether the ID matched.
 */
package com.tencent.qqlive.multimedia.tvkplayer.newlogic;

import com.tencent.qqlive.multimedia.tvkcommon.utils.Logger2;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKNetVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.backupapi.ITVKUrlMgr;

/**
 * 音轨url回调
 */

class AudioTrackUrlListener implements ITVKUrlMgr.OnGetUrlListener
{
    private final MediaPlayerManager player;

    AudioTrackUrlListener(final MediaPlayerManager player)
    {
        this.player = player;
    }

    /**
     * 成功获取url
     */
    @Override
    public void onGetUrl(ITVKUrlMgr urlMgr, int playID, String url, final ITVKUrlMgr.ExtraVideoInfo extraInfo, final TVKNetVideoInfo playerVideoInfo)
    {
        // The index is read when the callback arrives, so if it changed after the request was sent
        // the reply is discarded.
        if (playID != player.currentAudioTrackIndex)
        {//非此次cgi请求
            Logger2.error(player.logTag, "getAudioTrackUrl onGetUrlSuccess, playid is not same to  mVodSwitchAudioTrackDwID, playID:" + playID);
            return;
        }
        Logger2.info(player.logTag, "getAudioTrackUrl onGetUrlSuccess, playID :" + playID);
        player.handleAudioTrackInfo(playerVideoInfo);

    }

    /**
     * 获取url失败
     */
    @Override
    public void onGetUrlFailed(ITVKUrlMgr urlMgr, int playID, int errCode, int detailErr, final Object obj)
    {
        // Neither branch calls into the manager beyond reading its fields.
        if (playID == player.currentAudioTrackIndex)
        {
            Logger2.error(player.logTag, "getAudioTrackUrl onGetUrlFailed, track list is not include track ");

        } else
        {
            Logger2.error(player.logTag, "getAudioTrackUrl onGetUrlFailed, playid is not same to  mVodSwitchAudioTrackDwID");
        }

    }
}
