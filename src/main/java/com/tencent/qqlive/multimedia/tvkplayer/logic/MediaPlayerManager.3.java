/*
 * Coordinates one playback session by sending resume, stop, seek, subtitle and query calls either
 * to the ad objects for the pre-roll, mid-roll and post-roll slots or to the ITVKPlayerBase core.
 * Numeric state fields for each ad slot and for the core (playerState2) are checked before each
 * call to pick the target, and ad slots are checked before the core. Stopping tears down
 * reporting, ads, plugins and the core in a fixed order, then resets state. reopenMediaPlayer
 * saves settings, stops with the switch-definition flag, restores the settings and opens again,
 * and live time-shift seeking relies on this. Position and duration getters fall back to cached or
 * requested values when the core is absent or not yet in a running state.
 */
package com.tencent.qqlive.multimedia.tvkplayer.logic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.ITVKPlayManager;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.TVKFactoryManager;
import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.multimedia.tvkcommon.utils.Logger2;
import com.tencent.qqlive.multimedia.tvkcommon.utils.ParamBuilder;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKMediaPlayer;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKNetVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKUserInfo;
import com.tencent.qqlive.multimedia.tvkplayer.cgilogic.live.TVKLiveVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.newvideoad.ITVKAdMgr;
import com.tencent.qqlive.multimedia.tvkplayer.player.ITVKPlayerBase;
import com.tencent.qqlive.multimedia.tvkplayer.plugin.PlayerPlugin;
import com.tencent.qqlive.multimedia.tvkplayer.plugin.PluginManager;
import com.tencent.qqlive.multimedia.tvkplayer.renderview.TVKPlayerVideoView;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.AdController;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.AdItem;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.AdManager;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.AdSession;
import java.util.List;

/**
 * Implements the player interface by passing each call to an ad object or the core; the
 * HandlerLeak lint suppression covers the whole class.
 */
@SuppressLint("HandlerLeak")
public class MediaPlayerManager implements ITVKMediaPlayer
{
    /**
     * Prefix passed to every Logger2 call made by this class.
     */
    String logTag = "MediaPlayerMgr[TVKMediaPlayerManager.java]";


    // ============================= 广告相关变量 ============================
    // 视频前贴片广告插播对象
    AdController adController;
    // 插播广告分发对象
    private ITVKAdMgr adMgr;

    // 中贴广告实例
    AdSession adKeyHandlerB;

    //视频后贴片广告插播对像
    AdManager adManager;



    // 视频前贴片广告插播状态
    int preAdState = 200001;

    // 视频后贴片广告插播状态
    int postAdState = 200001;

    // 中贴广告实例状态
    int midAdState = 200001;

    // 插播广告是否初始化
    boolean isInitialized = false;

    // 广告队列
    List<AdItem> adItems = null;

    Context context;
    /**
     * Gets onInfo code 64 with TRUE when a subtitle switch completes without starting the subtitle
     * plugin.
     */
    PlayerListener listener;
    /**
     * Asked for fresh user info at each reopen; a null answer still overwrites the userInfo field,
     * but that reopen then uses the value saved before the call.
     */
    ITVKMediaPlayer.OnGetUserInfoListener userInfoListener;
    // 播放内核实例
    ITVKPlayerBase player;
    /**
     * Passed to the core's updateRenderSurface on resume and sent as the payload of event 3000.
     */
    TVKPlayerVideoView videoView;

    // 已经缓冲的时间
    long bufferedTime = 0;

    // 内核状态
    int playerState2 = 100001;

    // 是否执行过精准seek
    boolean accurateStartFlag = false;


    // 播放流程状态
    volatile int playState = 100001;

    /**
     * Set to STARTED by resumeVideo only when isAdBlocked or isSwitchingPlayer is true.
     */
    ITVKPlayerBase.PlayerState playerState = ITVKPlayerBase.PlayerState.IDLE;

    // 播放URL
    private String playUrl = null;
    // 备份URL
    private String[] backupUrls = null;
    // 直播视频信息
    TVKLiveVideoInfo liveVideoInfo;
    // 点播视频信息
    TVKNetVideoInfo netVideoInfo = null;
    // 播放视频信息
    TVKPlayerVideoInfo playerVideoInfo = null;
    // 播放视频用户信息
    TVKUserInfo userInfo = null;
    // 云端播放Id
    int playId = -1; // according request(vod)
    // 直播Id
    private int liveRequestId = -1; // according request(live)

    // 插播相关
    ITVKPlayManager playManager = null;

    // 直播代理id
    private int liveProxyId = 0;

    //字幕插件管理器
    private PlayerPlugin subtitlePlugin = null;
    // 报告累加插件
    private PlayerPlugin reportAccumulator = null;
    //播放器音频相关插件
    private PlayerPlugin audioPlugin = null;
    //boss vv业务插件
    private PlayerPlugin bossVvReport = null;
    //网络质量监控插件
    private PlayerPlugin networkCheckPlugin = null;
    //直播状态检测插件
    private PlayerPlugin liveCheckPlugin = null;

    // 倍速播放倍速
    private float playRate = -1;

    // 播放清晰度
    String definition = "";
    // 期望起播位置
    long startPosition = 0;
    // 结束位置
    private long endPosition = 0;
    // 中断位置
    private long lastPlayPosition = 0;

    // 最后播放的位置
    private long lastPosition = 0;

    // 视频时长，记录下来，防止停止了没返回时长
    private long durationMs = 0;

    // 真实格式
    private int serverFormat = 0;

    private int cdnIndex = -1;

    // 是否离线播放
    private boolean isOffline = false;

    // 是否自动play的CGI
    private boolean isAutoPlay = true;

    // 是否因切换清晰度而停止
    private boolean ifSwitchDefinition;

    //广告忽略状态
    private boolean isAdSuppressed = false;

    /**
     * When true, as with isAdBlocked, resumeVideo also forces playState to 100006 and playerState
     * to STARTED after restarting the core.
     */
    boolean isSwitchingPlayer = false;

    boolean isAdBlocked = false;

    // 总缓冲时长
    private int bufferingTime = 0;

    /**
     * Read by getCurrentPosition: while it is zero, the core is in 100003 and the mid-roll slot is
     * active, adStartMs is reported instead of a core position.
     */
    int adSwitchCount = 0;

    /**
     * Position returned by getCurrentPosition in the ad-switch case described on adSwitchCount.
     */
    long adStartMs = 0;

    /**
     * Holds the plugins stored in the fields above; stopPlayback removes each plugin from it and
     * nulls the matching field.
     */
    private PluginManager pluginManager;

    /**
     * 恢复播放（广告或正片）
     */
    private void resumeVideo()
    {
        // Ad slots are checked in pre, mid, post order, and a matching slot resumes only its own
        // ad and returns before the core block.
        try
        {
            // Any of the pre-roll codes 200002 to 200005 counts as an active pre-roll; a missing
            // adController then ends the call with an error log instead of falling through to the
            // core.
            if (200005 == preAdState || 200002 == preAdState ||
                    200003 == preAdState || 200004 == preAdState)
            {
                if (null == adController)
                {
                    Logger2.error(logTag, "ResumeVideo, mVideoPreAdBase is null");
                    return;
                }
                Logger2.info(logTag, "ResumeVideo pre ad");
                adController.resumeAd();
                return;
            }

            if (200005 == midAdState)
            {
                if (null == adKeyHandlerB)
                {
                    Logger2.error(logTag, "ResumeVideo, mMidAdBase is null");
                    return;
                }
                Logger2.info(logTag, "ResumeVideo mid ad");
                adKeyHandlerB.resumeAd();
                return;
            }

            // Mid-roll state 200004 does not return: the session is told to resumeAfterPause and
            // the code goes on to the post-roll and core checks, so the core can be restarted as
            // well.
            if (200004 == midAdState && null != adKeyHandlerB)
            {
                adKeyHandlerB.resumeAfterPause();
            }

            if (200005 == postAdState)
            {
                if (null == adManager)
                {
                    Logger2.error(logTag, "ResumeVideo,  PostrollAd state is error");
                    return;
                }
                Logger2.info(logTag, "ResumeVideo PostrollAd ad");
                adManager.resumeAd();
                return;
            }
        }
        catch (Exception e)
        {
            // An exception in an ad branch is only logged, and control then falls through to the
            // core block.
            Logger2.printException(logTag, e);
        }

        try
        {
            // The core is restarted only from state 100006; with no core or in any other state
            // this only logs a warning.
            if (null != player && 100006 == playerState2)
            {
                Logger2.info(logTag, "ResumeVideo");
                // Reattaches videoView before start so the core renders to the view this manager
                // currently holds.
                player.updateRenderSurface(videoView);
                player.start();
                if (null != videoView && null != player)
                {
                    notifyEvent(3000, player.getVideoWidth(), player.getVideoHeight(), "", videoView);
                }
                if (null != playManager)
                {
                    // Reports state 0 for the current playId; seekInternal reports 1 for the same
                    // id.
                    playManager.setPlayingState(playId, 0);
                }
                if (isAdBlocked || isSwitchingPlayer)
                {
                    playState = 100006;
                    playerState = ITVKPlayerBase.PlayerState.STARTED;
                }
                // Event 105 is sent after every successful core resume.
                notifyEvent(105, 0, 0, "", null);
                return;
            }
            Logger2.warn(logTag, "ResumeVideo, mMediaPlayer is null or state error: " + playerState2);
        }
        catch (Exception e)
        {
            Logger2.printException(logTag, e);
        }
    }

    /**
     * 停止播放视频
     */
    @Override
    public void stop()
    {
        // Public stop always takes the full teardown path; within this class only
        // reopenMediaPlayer passes true.
        stopPlayback(false);
    }

    /**
     * 停止播放视频
     *
     * @param switchDefinition true：切换清晰度false：停止播放
     */
    private synchronized void stopPlayback(boolean switchDefinition)
    {
        // Runs under this object's monitor, so two stopPlayback calls cannot interleave, although
        // the other methods are not synchronized.
        Logger2.info(logTag, "Stop, ifSwitchDefinition: " + switchDefinition + ", curpos: " + lastPosition);

        // Unless isOffline is set, any stop turns isAutoPlay back on, so the next seekForLive uses
        // the CGI playbacktime path again; isOffline is then cleared in every case.
        if (!isOffline)
        {
            // 只要是手动Stop，设置播放模式为自动播放
            isAutoPlay = true;
        }
        // stop播放，离线回放的isOffline也重置为false
        isOffline = false;

        // In state 100001 nothing is torn down, but the two flags above have already been changed.
        if (100001 == playerState2)
        {
            Logger2.error(logTag, "Stop, state error: " + playerState2);
            return;
        }

        try
        {
            try
            {
                // The ad position stays -1 when no slot is in state 200005; only a non-negative
                // value is reported, in seconds, so 2500 ms becomes 2.5.
                long adPosition = -1;
                ParamBuilder params = new ParamBuilder<>();
                adPosition = getAdCurrentPosition();
                if (adPosition >= 0)
                {
                    params.put("adloadingplayduration", ((float) adPosition / 1000));
                }
                // Event 107 is sent with the switch flag as a string, reason 1 and the current
                // position, before any teardown, so getCurrentPosition still reads the live core.
                reportToManager(playManager, playId, 107,
                        params.put("switchDefn", String.valueOf(switchDefinition)).put("reason", 1).
                                put("currentposition", getCurrentPosition()).build());

                // 移除上报与音频插件
                if (!switchDefinition)
                {
                    // Report and audio plugins are kept across a definition switch and removed
                    // only on a real stop, with their fields nulled.
                    pluginManager.removePlugin(reportAccumulator);
                    reportAccumulator = null;

                    //终止音频插件
                    pluginManager.removePlugin(audioPlugin);
                    audioPlugin = null;
                }


                //每次播放Stop时去掉直播检测插件
                if (!switchDefinition)
                {
                    //直播检测插件
                    if (null != liveCheckPlugin)
                    {
                        // Removed from the manager before release, so the manager no longer holds
                        // the plugin once it is released.
                        pluginManager.removePlugin(liveCheckPlugin);
                        ((LiveCheckPlugin)liveCheckPlugin).release();
                        liveCheckPlugin = null;
                    }

                    //网络质量监控插件
                    if (TVKMediaPlayerConfig.PlayerConfig.secondbuffer_check_network_enable.getValue())
                    {
                        // The network check plugin is removed only while the config switch is on,
                        // and its listener is cleared before the field is nulled.
                        if (null != networkCheckPlugin)
                        {
                            pluginManager.removePlugin(networkCheckPlugin);
                            ((StutterMonitor)networkCheckPlugin).setListener(null);
                            networkCheckPlugin = null;
                        }
                    }

                }

                // The pre-roll controller is stopped and released on every stop, including
                // definition switches, but the field keeps its reference, unlike the mid-roll
                // session below.
                if (null != adController)
                {
                    Logger2.info(logTag, "Stop, stop ad");
                    Logger2.info(logTag, "mPreAdState:" + preAdState + ", PreAd.getAdCurrentPosition():" +
                            adController.getAdCurrentPosition());

                    adController.stopAd();
                    adController.release();
                }

                // Play state is cleared only on a real stop, so a definition switch keeps it for
                // the reopen.
                if (false == switchDefinition)
                {
                    // 清理状态
                    resetPlayState();
                }

                // Records which kind of stop this was for later readers of ifSwitchDefinition.
                ifSwitchDefinition = switchDefinition;

                if (null != adManager)
                {
                    adManager.stopAd();
                    adManager.release();
                }

                if (null != adKeyHandlerB)
                {
                    adKeyHandlerB.stopAd();
                    adKeyHandlerB.release();
                    // Nulling the mid-roll session makes resumeVideo and the position and state
                    // getters treat that slot as absent.
                    adKeyHandlerB = null;
                }

                if (null != adMgr)
                {
                    // 回收广告分发模块
                    adMgr.release();
                }

            }
            catch (Exception e)
            {
                // A failure in reporting or ad teardown is logged here so that the core is still
                // stopped below.
                Logger2.printException(logTag, e);
            }

            // Sits outside the inner try, so the boss report plugin is removed on a real stop even
            // if ad teardown threw.
            if (null != bossVvReport && !switchDefinition)
            {
                pluginManager.removePlugin(bossVvReport);
                bossVvReport = null;
            }
            // With no core there is nothing to stop, but state is still reset and the
            // ad-suppression flag is set the same way as on the normal path.
            if (null == player)
            {
                Logger2.warn(logTag, "Stop, Pointer 'mMediaPlayer' is NullPointer!!");
                reset();

                if (switchDefinition)
                {
                    // 切换清晰度导致的stop，忽略广告
                    isAdSuppressed = true;

                }
                return;
            }

            // The position is read before the stop and is used only for logging.
            long position = player.getCurrentPositionMs();
            Logger2.info(logTag, "Stop, position: " + position);

            // The reference is dropped right after the asynchronous stop is requested, so later
            // calls see no core.
            player.stopAsync();
            player = null;

            // The live proxy session is stopped only when proxy use is enabled, a play manager
            // exists and a stored id is above 0; setting the id back to 0 keeps a second stop from
            // repeating this.
            if (TVKMediaPlayerConfig.PlayerConfig.use_proxy.getValue() &&
                    null != TVKFactoryManager.getPlayManager() && liveProxyId > 0)
            {
                TVKFactoryManager.getPlayManager().stopLivePlay(liveProxyId);
                liveProxyId = 0;
            }


            // 状态重置
            reset();

            // The flag is set after reset, so whatever reset does, isAdSuppressed is true for the
            // reopen that follows a definition switch.
            if (switchDefinition)
            {
                // 切换清晰度导致的stop，忽略广告
                isAdSuppressed = true;

            }
        }
        catch (Exception e)
        {
            // Even a failing stop ends with reset and the same ad-suppression rule, so the manager
            // is never left half torn down.
            Logger2.warn(logTag, "Stop, Exception happened: " + e.toString());
            Logger2.printException(logTag, e);

            // 状态重置
            reset();
            if (switchDefinition)
            {
                // 切换清晰度导致的stop，忽略广告
                isAdSuppressed = true;

            }
        }

    }

    /**
     * 字幕切换
     *
     * @param subLang    需要切换的字幕标签
     * @throws IllegalArgumentException
     */
    @Override
    public void switchSubtitle(String subLang)
    {
        // Throws IllegalStateException in state 100001 or when no net video info exists, and
        // IllegalArgumentException when a non-empty language is unknown; a null or empty language
        // selects no subtitle.
        Logger2.info(logTag, "switchSubtitle lang:" + subLang);
        if (playerState2 == 100001)
            throw new IllegalStateException("state error, player not running");
        if (null == netVideoInfo)
            throw new IllegalStateException("state error, getvinfo no reponse.");

        // Without the self player the call returns with only an error log and no exception.
        if (!TVKPlayerStrategy.isSelfPlayerAvailable(context)) {
            Logger2.error(logTag, "switchSubtitle failed. selfPlayer is not available.");
            return;
        }

        TVKNetVideoInfo.SubTitle tmpSubtitle = null;
        if (!TextUtils.isEmpty(subLang))
        {
            tmpSubtitle = netVideoInfo.getSubIndex(subLang);
            if (null == tmpSubtitle)
            {
                throw new IllegalArgumentException("state error, parameter invalid, subLang:" + subLang + ", dstSub:" + tmpSubtitle);
            }
        }

        // When subLang is empty the stored subtitle becomes null, which clears the current
        // selection.
        netVideoInfo.setCurSubtitle(tmpSubtitle);

        //字幕插件还未创建时先启动字幕，否则直接返回切换完成事件。
        if (null == subtitlePlugin && null != tmpSubtitle)
        {
            startSubtitle(tmpSubtitle, netVideoInfo.getVid());
        }
        else
        {
            if (null != listener)
                listener.onInfo(this, 64, Boolean.TRUE);

            notifyEvent(6301, 0, 0, null, tmpSubtitle);
        }

    }

    /**
     * 跳转到指定位置
     *
     */
    @Override
    public void seekTo(int position)
    {
        // Keyframe seek: not accurate and not fast.
        seekInternal(false, false, position);
    }

    /**
     * Accurate seek, mode 18.
     */
    @Override
    public void seekToAccuratePos(int position)
    {
        seekInternal(true, false, position);
    }

    /**
     * Accurate and fast, mode 50, but only in states 100005 and 100006; earlier states use 18.
     */
    @Override
    public void seekToAccuratePosFast(int position)
    {
        seekInternal(true, true, position);
    }

    private void seekInternal( boolean isAccurateSeek, boolean isFastAccurate, int position)
    {
        Logger2.info(logTag, "SeekTo, state: " + playerState2 + ", position = " + position + ", isAccurate: " + isAccurateSeek);

        // seek模式：2 关键帧，18 精准，50 快速精准
        int seekMode = 18;

        // In states 100001 to 100003 with no core, the seek only becomes the start position for
        // the coming open; with a core it is sent at once, and the fast flag is ignored, so the
        // mode is 2 or 18.
        if (100001 == playerState2 ||
                100002 == playerState2 ||
                100003 == playerState2)
        {
            if (null == player)
            {
                startPosition = position;
                return;
            }
            else
            {
                try
                {
                    player.seekTo(position, !isAccurateSeek ? 2 : seekMode);
                }
                catch (Exception e)
                {
                    Logger2.warn(logTag, "SeekTo, Exception happened: " + e.toString());
                    Logger2.printException(logTag, e);
                }
                cdnIndex = position;

                return;
            }
        }
        else if (100006 == playerState2 ||
                100005 == playerState2)
        {
            // In states 100005 and 100006, event 109 carries the old and new positions in whole
            // seconds plus the wall-clock time in ms; going from 65400 ms to 120000 ms reports 65
            // and 120.
            try
            {
                // 通知播放Seek消息
                ParamBuilder paramBuilder = new ParamBuilder<>()
                        .put("seekpstime", getCurrentPosition() / 1000)
                        .put("seeklstime", System.currentTimeMillis());
                long seekPosition = position;
                notifyEvent(109, 0, 0, "",
                        paramBuilder.put("seeketime", seekPosition / 1000).buildParams());

                // Seek到了试看范围外
                boolean isGoUpdate = ((null != netVideoInfo) && (3 == netVideoInfo.getExem() ||
                        2 != netVideoInfo.getSt()))
                        && (( TVKMediaPlayerConfig.PlayerConfig.enable_dolby_preview.getValue() ) ?
                        (seekPosition >= netVideoInfo.getPrePlayEndPos() * 1000L ||
                                seekPosition < netVideoInfo.getPrePlayStartPos() * 1000L) :
                        (seekPosition >= netVideoInfo.getPrePlayTime() * 1000L));


                // isGoUpdate holds when net info exists, the exem/st test passes and the target
                // leaves the preview window: with the dolby preview switch on, outside
                // [PrePlayStartPos, PrePlayEndPos) seconds, otherwise at or past PrePlayTime
                // seconds. With PrePlayTime 360, a seek to 360000 ms is blocked and 359999 ms is
                // allowed.
                if (isGoUpdate)
                {
                    Logger2.info(logTag, "seekTo(), vod handlePermissionTimeout, preplayTime: " + netVideoInfo.getPrePlayTime());

                    // The core is paused, stopped and dropped first, so it is gone when
                    // handlePermissionTimeout runs.
                    if (null != player)
                    {
                        try
                        {
                            player.pause();
                        }
                        catch (Exception pause_e)
                        {
                            Logger2.error(logTag, pause_e.toString());
                        }

                        player.stopAsync();
                        player = null;
                    }
                    handlePermissionTimeout(null);
                }
                else
                {
                    // Accurate and fast gives 50, not accurate gives 2, and accurate alone keeps
                    // 18; fast without accurate cannot come from the public seek methods.
                    if (isAccurateSeek && isFastAccurate)
                    {
                        seekMode = 50;
                    }
                    else if (!isAccurateSeek)
                    {
                        seekMode = 2;
                    }
                    player.seekTo(position, seekMode);
                    if (null != playManager)
                    {
                        // Reports state 1 to the play manager for this playId after the seek is
                        // issued.
                        playManager.setPlayingState(playId, 1);
                    }
                }
            }
            catch (Exception e)
            {
                // Exceptions here are logged without a stack trace and the seek is dropped.
                Logger2.warn(logTag, "SeekTo, Exception happened: " + e.toString());
            }

            return;
        }
        else
        {

            // Seeks in any other core state are ignored.
            Logger2.error(logTag, "SeekTo, state error: " + playerState2);
            return;
        }
    }

    @Override
    public void seekForLive(long milliseconds)
    {
        // A value of 0 is ignored, and -1 later means return to live.
        Logger2.info(logTag, "positionMilSec  == " + milliseconds);
        if (milliseconds == 0)
            return;
        // Allowed only in core states 100005, 100006 and 100012.
        if (playerState2 != 100006 &&
                100005 != playerState2 &&
                playerState2 != 100012)
        {
            Logger2.error(logTag, "SeekForLive, state error: " + playerState2);
            return;
        }

        // Only play type 1 is handled; any other type makes this a no-op.
        if (playerVideoInfo != null && playerVideoInfo.getPlayType() == 1)
        {
            // 外部已带回看参数时，不再走CGI回看
            String playbackTimeV1 = playerVideoInfo.getExtraRequestParamValue("playbacktime", null);
            // A caller-supplied playbacktime turns off the CGI path by clearing isAutoPlay.
            if (playbackTimeV1 != null)
            {
                Logger2.info(logTag, "seekForLive playbacktime for out");
                isAutoPlay = false;
            }
            // The first time shift goes through the CGI: values longer than 10 digits are divided
            // by 1000, so 12345678901 becomes 12345678 while 1234567890 is kept. isAutoPlay is
            // cleared afterwards, so later seeks rewrite the URL directly.
            if (isAutoPlay)
            {
                isOffline = true;
                playerVideoInfo.addExtraRequestParamsMap("playbacktime", String.valueOf((String.valueOf(milliseconds).length() > 10) ? (milliseconds / 1000) : milliseconds));
                Logger2.info(logTag, "seekForLive CGI to back play: " + playerVideoInfo.getExtraRequestParamValue("playbacktime", ""));
                reopenMediaPlayer(null, playerVideoInfo);
                isAutoPlay = false;
                return;
            }
            // Reached only when isAutoPlay is false; it drops playbacktime and reopens by video
            // info.
            if (milliseconds == -1)
            {
                Logger2.info(logTag, "seekForLive back to normal");
                playerVideoInfo.getExtraRequestParamsMap().remove("playbacktime");
                reopenMediaPlayer(null, playerVideoInfo);
                return;
            }
            // Setting isOffline makes the stop inside the reopen keep isAutoPlay false.
            isOffline = true;
            Logger2.warn(logTag, "seekForLive seek..");
            if (null != liveVideoInfo)
            {
                // Same rule as above: values longer than 10 digits are divided by 1000.
                if (String.valueOf(milliseconds).length() > 10)
                {
                    milliseconds /= 1000;
                }
                if (!TextUtils.isEmpty(liveVideoInfo.getPlayUrl()))
                    playUrl = updateStreamTime(liveVideoInfo.getPlayUrl(), milliseconds);
                // Backup URLs are rewritten only when backupUrls already holds an array.
                if (liveVideoInfo.getBackupUrls() != null && liveVideoInfo.getBackupUrls().length > 0)
                {
                    for (int i = 0; i < liveVideoInfo.getBackupUrls().length; i++)
                    {
                        if ((backupUrls != null))
                            backupUrls[i] = updateStreamTime(liveVideoInfo.getBackupUrls()[i], milliseconds);
                    }
                }
            }
            Logger2.info(logTag, "mLastUrl is " + playUrl);
            if (!(TextUtils.isEmpty(playUrl)))
            {
                // liveVideoInfo is saved and restored around the reopen, so later seeks keep
                // rewriting from the same live info even if the reopen replaces it.
                TVKLiveVideoInfo temp = liveVideoInfo;
                reopenMediaPlayer(playUrl, playerVideoInfo);
                liveVideoInfo = temp;
            }
            else
            {
                Logger2.warn(logTag, "mLastUrl is empty");
            }
        }

    }

    /**
     * 去掉url中原有的wsStreamTimeABS参数，并追加新的时间
     * @param url 直播地址
     * @param miniSec 时间
     * @return 新的地址
     */
    private String updateStreamTime(String url, long miniSec)
    {
        // Splits on '&', keeps the first piece and every later piece that does not contain
        // wsStreamTimeABS, then appends the new value; 'u?a=1&wsStreamTimeABS=5&b=2' with 9 gives
        // 'u?a=1&b=2&wsStreamTimeABS=9'. A match inside the first piece is not removed.
        String tempStr = url;
        if (!TextUtils.isEmpty(url))
        {
            String[] parts = url.split("&");
            tempStr = parts[0];
            for (int i = 1; i < parts.length; i++)
            {
                if (!parts[i].contains("wsStreamTimeABS"))
                    tempStr += ("&" + parts[i]);
            }
        }
        tempStr += ("&wsStreamTimeABS=" + String.valueOf(miniSec));
        return tempStr;
    }

    /**
     * 先停止，再以新的地址或视频信息重新打开播放
     *
     * @param url 播放地址，为空时按视频信息打开
     * @param playerVideoInfo2 播放视频信息
     */
    private void reopenMediaPlayer(String url, TVKPlayerVideoInfo playerVideoInfo2)
    {
        // Starts from the stored user info and takes the listener's answer only when it is
        // non-null.
        TVKUserInfo tmpUserInfo = userInfo;
        if ((null != userInfoListener) && (null != (userInfo = userInfoListener.onGetUserInfo(this))))
        {
            tmpUserInfo = userInfo;
        }

        // Settings that the stop may clear are copied to locals and written back after it;
        // startPosition is not saved and is read from the field after the stop.
        float rate = playRate;
        String[] tmpBackups = backupUrls;
        String tmpDef = definition;
        long tmpEndPos = endPosition;
        int tmpFmt = serverFormat;
        Context tmpContext = context;

        // 先stop，再重新open
        pause();
        // Passing true keeps report, audio and check plugins registered and sets isAdSuppressed,
        // so the reopen skips ads.
        stopPlayback(true);

        playRate = rate;
        backupUrls = tmpBackups;
        endPosition = tmpEndPos;
        definition = tmpDef;
        // A non-empty URL reopens by URL with the saved server format; otherwise it reopens by
        // video info and definition.
        if (!TextUtils.isEmpty(url))
        {
            serverFormat = tmpFmt;
            openMediaPlayerByUrl(tmpContext, url, startPosition, endPosition, tmpUserInfo, playerVideoInfo2);
        }
        else
        {
            openMediaPlayer(tmpContext, tmpUserInfo, playerVideoInfo2, definition, startPosition, endPosition);
        }

    }

    /**
     * 获取下载速度
     *
     * @return 下载速度
     */
    @Override
    public int getDownloadSpeed(int preMills)
    {
        // Uses the live request id for play type 1 and playId otherwise; returns 0 when info or
        // manager is missing or the chosen id is -1.
        if (null != playerVideoInfo && playManager != null)
        {
            if (1 == playerVideoInfo.getPlayType())
            {
                if (-1 != liveRequestId)
                {
                    return playManager.GetDownloadSpeed(liveRequestId, preMills);
                }
            }
            else
            {
                if (-1 != playId)
                {
                    return playManager.GetDownloadSpeed(playId, preMills);
                }
            }

        }

        return 0;
    }

    /**
     * 获取播放时长(ms)
     *
     * @return 播放时长(ms)
     */
    @Override
    public long getDuration()
    {
        // A positive cached durationMs is returned without asking the core. Otherwise the core is
        // asked first, then net info seconds times 1000 for play types 2 or 3 in states 100004 to
        // 100006, so 125 s gives 125000.
        long duration = 0;
        try
        {
            if (0 < durationMs)
            {
                duration = durationMs;
            }
            else
            {
                if (null != player)
                {
                    duration = player.getDurationMs();
                }
                if (0 >= duration && null != netVideoInfo &&
                        (playerState2 == 100005 || playerState2 == 100006 ||
                                playerState2 == 100004) &&
                        (null != playerVideoInfo) &&
                        (2 == playerVideoInfo.getPlayType() || 3 == playerVideoInfo.getPlayType()))
                {
                    duration = ((long)netVideoInfo.getDuration()) * 1000;
                }

                // With a preview time set and st equal to 8, the net info duration replaces even a
                // positive core value.
                if(null != netVideoInfo && netVideoInfo.getPrePlayTime() > 0
                        && 8 == netVideoInfo.getSt())
                {
                    duration = ((long)netVideoInfo.getDuration()) * 1000;
                }

            }
        }
        catch (Exception e)
        {
            Logger2.error(logTag, e.toString());
        }

        // Zero is cached too, but because only positive values are reused, the next call computes
        // again.
        durationMs = duration;

        return durationMs;
    }

    /**
     * 获取当前播放位置(ms)
     *
     * @return 当前播放位置(ms)
     */
    @Override
    public long getCurrentPosition()
    {
        // Once accurateStartFlag is set, or in state 100012, the cached lastPosition is returned,
        // with negative values clamped to 0.
        if (!accurateStartFlag && 100012 != playerState2)
        {
            if (100003 == playerState2 &&
                    0 == adSwitchCount &&
                    200001 != midAdState && 200006 != midAdState)
            {
                return adStartMs;
            }

            // Before the core reaches 100005, the requested start position, which may come from an
            // early seek, is reported.
            if (100001 == playerState2 ||
                    100002 == playerState2 ||
                    100003 == playerState2 ||
                    100004 == playerState2)
            {
                return startPosition;
            }

            if (null == player)
            {
                Logger2.error(logTag, "getCurrentPositionMs, mMediaPlayer == null");
                return 0;
            }

            long position = 0;
            try
            {
                position = player.getCurrentPositionMs();
            }
            catch (Exception e)
            {
                Logger2.error(logTag, e.toString());
            }

            // A negative core position falls back to lastPlayPosition; an exception leaves the
            // position at 0.
            position = (position <0 ) ? lastPlayPosition : position;
            return position;
        }

        return lastPosition >=0 ? lastPosition:0;
    }

    /**
     * 获取广告当前播放位置(ms)
     *
     * @return 广告当前播放位置(ms)
     */
    @Override
    public long getAdCurrentPosition()
    {
        // Returns -1 when no slot is in 200005; if pre and mid both are, the mid value wins
        // because it is checked later, and post is used only when mid is not 200005.
        long position = -1;

        if (200005 == preAdState)
        {
            if (null != adController)
            {
                position = adController.getAdCurrentPosition();
            }
        }

        if (200005 == midAdState)
        {
            if (null != adKeyHandlerB)
            {
                position = adKeyHandlerB.getAdCurrentPosition();
            }
        }
        else if (200005 == postAdState)
        {
            if (null != adManager)
            {
                position = adManager.getAdCurrentPosition();
            }
        }

        return position;
    }

    /**
     * 获取介质流的宽度
     *
     * @return 介质流的宽度
     */
    @Override
    public int getVideoWidth()
    {
        // Returns 0 when there is no core; the height and rotation getters below follow the same
        // rule.
        if (null == player)
        {
            return 0;
        }
        return player.getVideoWidth();
    }

    /**
     * 获取介质流的高度
     *
     * @return 介质流的高度
     */
    @Override
    public int getVideoHeight()
    {
        if (null == player)
        {
            return 0;
        }
        return player.getVideoHeight();
    }

    /**
     * 获取介质流帧画面的旋转角度
     *
     * @return 界质流帧画面的旋转角度
     */
    @Override
    public int getVideoRotation()
    {
        if (null == player)
        {
            return 0;
        }
        return player.getVideoRotation();
    }

    /**
     * 获取已经缓冲的时长(ms)
     *
     * @return 已经缓冲的时长(ms)
     */
    @Override
    public long getPlayedTime()
    {
        // Reports bufferingTime when it is positive and video info is set, otherwise 0;
        // bufferedTime is not read.
        long playedTime = 0;

        if (null != playerVideoInfo)
        {
            if (0 < bufferingTime)
            {
                playedTime = bufferingTime;
            }
            else
            {
                playedTime = 0;
            }
        }

        return playedTime;
    }

    /**
     * 获取点播视频信息
     *
     * @return 点播视频信息
     */
    @Override
    public TVKNetVideoInfo getCurNetVideoInfo()
    {
        // Returns the stored reference, which stays null until video info has been received.
        return netVideoInfo;
    }

    /**
     * 广告是否正在播放
     *
     * @return boolean
     */
    @Override
    public boolean isADRunning()
    {
        // True when any of the three slots is in state 200005.
        return (200005 == preAdState || 200005 == postAdState || 200005 == midAdState);
    }

    /**
     * 广告是否正在播放
     *
     * @return boolean
     */
    @Override
    public boolean isPlayingAD()
    {

        // True when the pre-roll state is neither 200001 nor 200006, or when post or mid is in
        // 200005, so it also covers pre-roll states 200002 to 200004.
        return !(200001 == preAdState ||
                200006 == preAdState) ||
                200005 == postAdState ||
                200005 == midAdState;
    }

    /**
     * 判断是否正在播放
     *
     * @return boolean
     */
    @Override
    public boolean isPlaying()
    {
        try
        {
            // An active pre-roll, meaning any state other than 200001 or 200006, decides the
            // answer alone, then mid, then post; the core counts only when no ad applies, and only
            // in state 100006.
            if (200001 != preAdState &&
                    200006 != preAdState)
            {
                return (null != adController && adController.isPlaying());
            }

            if (200005 == midAdState)
            {
                return null != adKeyHandlerB && adKeyHandlerB.isPlaying();
            }

            if (200005 == postAdState)
            {
                return null != adManager && adManager.isPlaying();
            }
        }
        catch (Throwable e)
        {
            // Throwable is caught, so an ad failure falls through to the core check.
            Logger2.printException(logTag, e);
        }

        if (100006 == playerState2)
        {
            boolean result = false;
            try
            {
                // An exception from the core leaves the result false.
                result = player.isPlaying();
            }
            catch (Exception e)
            {
                Logger2.error(logTag, e.toString());
            }

            return result;
        }

        return false;
    }

    /**
     * 判断是否暂停中
     *
     * @return boolean
     */
    @Override
    public boolean isPausing()
    {

        // Pre or post state 200004 counts as paused without asking the ad object; mid 200004 is
        // not checked here.
        if (200005 == preAdState)
        {
            return (null != adController && adController.isPausing());
        }
        else if (200004 == preAdState)
        {
            return true;
        }
        else if (200005 == midAdState)
        {
            return (null != adKeyHandlerB && adKeyHandlerB.isPausing());
        }
        else if (200005 == postAdState)
        {
            return (null != adManager && adManager.isPausing());
        }
        else if (200004 == postAdState)
        {
            return true;
        }

        // The core is asked only in state 100006.
        if (100006 != playerState2)
        {
            return false;
        }

        return null != player && player.isPausing();
    }

    /**
     * 判断播放器是否正在播放
     *
     * @return 正在播放：true 或者：false
     */
    private boolean isMediaPlayerPlaying()
    {
        // Checks only the core and ignores ad state; returns false outside 100006 or on an
        // exception.
        if (100006 != playerState2)
        {
            return false;
        }

        try
        {
            return player.isPlaying();
        }
        catch (Exception e)
        {
            Logger2.printException(logTag, e);
        }

        return false;
    }

}
