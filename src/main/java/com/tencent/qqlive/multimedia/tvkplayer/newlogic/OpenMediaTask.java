/*
 * Opens media on the manager's PlayerCore with the arguments it was built with. It resets the
 * core, signals loading start, applies whichever DRM, audio track, video info and playback
 * settings are set, then calls openMedia. Errors stop any download proxy and go to callOnError;
 * either way it then reads the open result, reports player creation and sends onInfo code 31 to
 * the listener.
 */
package com.tencent.qqlive.multimedia.tvkplayer.newlogic;

import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.multimedia.tvkcommon.utils.Logger2;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKNetVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.logic.TVKInternException;

/**
 * 异步打开的任务
 */

class OpenMediaTask implements Runnable
{
    private final MediaPlayerManager player;

    private final TVKPlayerVideoInfo videoInfo;

    private final TVKNetVideoInfo netVideoInfo;

    private final int formatType;

    private final String videoId;

    private final boolean needCheck;

    private final String proxyUrl;

    private final String[] urls;

    private final long startTime;

    private final long openTime;

    OpenMediaTask(final MediaPlayerManager player, final TVKPlayerVideoInfo videoInfo,
                  final TVKNetVideoInfo netVideoInfo, final int formatType, final String videoId, final boolean needCheck,
                  final String proxyUrl, final String[] urls, final long startTime, final long openTime)
    {
        this.player = player;
        this.videoInfo = videoInfo;
        this.netVideoInfo = netVideoInfo;
        this.formatType = formatType;
        this.videoId = videoId;
        this.needCheck = needCheck;
        this.proxyUrl = proxyUrl;
        this.urls = urls;
        this.startTime = startTime;
        this.openTime = openTime;
    }

    @Override
    public void run()
    {
        //重置播放器
        try
        {
            // A failed reset is only logged and the open goes ahead.
            player.playerCore.reset();
        } catch (TVKPlayerException e)
        {
            Logger2.printException(player.logTag, e);
        }

        int openResult = 0;
        player.handleLoadingStart();
        // currentThreadTimeMillis counts time this thread spent running, so the stamp is thread
        // time, not wall-clock time.
        long openStartTime = SystemClock.currentThreadTimeMillis();
        int errorCode = 0;
        try
        {
            // Only with the Widevine switch on and text in cgiError; that text goes to the core
            // together with the configured provisioning URL.
            if (TVKMediaPlayerConfig.PlayerConfig.widevine_drm_enable.getValue() && !TextUtils.isEmpty(player.cgiError))
            {
                player.playerCore.setDrmInfo(TVKMediaPlayerConfig.PlayerConfig.provision_url.getValue(), player.cgiError);
            }

            // Looks the track up in the manager's videoInfo, not this task's; if the track or its
            // play URL is missing nothing is applied and the open continues.
            if (!TextUtils.isEmpty(player.audioTrackName) && player.videoInfo != null)
            {
                final TVKNetVideoInfo.AudioTrackInfo audioTrackInfo = player.videoInfo.getAudioTrackByTrackName(player.audioTrackName);
                if (audioTrackInfo == null || audioTrackInfo.getAudioPlayUrl() == null)
                {
                    //没有该音轨url信息
                } else
                {
                    player.applyAudioTrackUrl(player.audioTrackName, player.videoInfo.getCurAudioTrack());
                }
            }

            player.playerCore.setVideoInfo(videoInfo, netVideoInfo, formatType, videoId, player.extraParams, needCheck);

            if (player.isAudioSwitching)
            {
                player.playerCore.setAudioSwitching(player.isAudioSwitching, player.startPosition, player.endPosition);
            }

            if (player.isLiveStream)
            {
                player.playerCore.setLiveStream(player.isLiveStream);
            }

            //音量gain
            if (player.audioGainRatio != 1.0f)
            {
                // Exactly 1.0 is not pushed; any other value, such as 0.5, is.
                player.playerCore.setAudioGainRatio(player.audioGainRatio);
            }

            // Zero or negative ratios are skipped; 1.5 would be applied.
            if (player.playSpeedRatio > 0f)
            {//倍速播放
                player.playerCore.setPlaySpeedRatio(player.playSpeedRatio);
            }

            player.playerCore.openMedia(proxyUrl, urls, startTime, openTime);

        } catch (final TVKInternException e)
        {
            // Internal exceptions stop any download, report their own code through callOnError and
            // set errorCode for the creation report.
            Logger2.error(player.logTag, "init player error: " + e.getErrorMessage());
            if (player.downloadProxy != null)
            {
                player.downloadProxy.stopDownload();
            }
            player.callOnError(200,
                    e.getErrorCode(), 0, 0, "", null);
            //上报错误码
            errorCode = 111006;
            // Re-stamped here, so on this path the creation report gets the failure time.
            openStartTime = SystemClock.currentThreadTimeMillis();

        } catch (final TVKPlayerException e)
        {
            Logger2.error(player.logTag, "openLocalVideoByOnline,open error: " + e.toString());
            // Called with an empty string, not the exception; entries 0 and 1 give the platform
            // and internal codes.
            int[] errorInfo = player.parseErrorInfo("");
            int platformErrorCode = 0;
            int internalErrorCode = 0;
            if (errorInfo != null)
            {
                platformErrorCode = errorInfo[0];
                internalErrorCode = errorInfo[1];
            }

            if (player.downloadProxy != null)
            {
                player.downloadProxy.stopDownload();
            }
            // A zero platform code, a null array included, falls back to 111003; errorCode stays 0
            // on this path.
            if (platformErrorCode != 0)
            {
                player.callOnError(
                        200, platformErrorCode,
                        internalErrorCode, 0, "", null);
            } else
            {
                //not defined error
                player.callOnError(
                        200,
                        111003, 0, 0, "", null);

            }
        }

        // Reached after success or either caught exception, so the report and listener still run
        // after a failed open.
        openResult = player.playerCore.getOpenResult();
        player.reportCreatePlayer(openResult, errorCode, openStartTime);

        if (player.playerListener != null)
        {
            try
            {
                // Result 1 maps to onInfo extra 1; any other value, 0 included, maps to 2.
                switch (openResult)
                {
                    case 1:
                        player.playerListener.onInfo(player, 31, 1);
                        break;
                    default:
                        player.playerListener.onInfo(player, 31, 2);
                        break;
                }
            } catch (Exception e)
            {
                // Listener exceptions stop here and do not escape the task.
                Logger2.error(player.logTag, "open media player , list mgr is null");
            }
        }
    }
}
