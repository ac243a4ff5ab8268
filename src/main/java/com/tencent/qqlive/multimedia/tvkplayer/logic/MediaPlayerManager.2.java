/*
 * Coordinates playback for one player instance. It keeps a main-content state in playerState2 and
 * separate pre-roll, mid-roll and post-roll ad states, and routes start, pause and surface loss
 * either to the matching ad object or to the ITVKPlayerBase. When the surface is destroyed,
 * onSurfaceDestroy records a resume position, releases the player and sets playerState2 to 100012
 * or 100003. continueLastPlay later rebuilds playback from the 100012 state: it reopens the cached
 * URL at lastPosition, or, if the URL was cleared, requests stream info again. startVideo picks
 * exactly one thing to run from the ad states, so every method depends on the shared state fields
 * being current.
 */
package com.tencent.qqlive.multimedia.tvkplayer.logic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.ITVKPlayManager;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.TVKFactoryManager;
import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.multimedia.tvkcommon.utils.Logger2;
import com.tencent.qqlive.multimedia.tvkcommon.utils.NumberParser;
import com.tencent.qqlive.multimedia.tvkcommon.utils.ParamBuilder;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKMediaPlayer;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKNetVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKUserInfo;
import com.tencent.qqlive.multimedia.tvkplayer.cgilogic.TVKVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.cgilogic.live.LiveCgiCallback;
import com.tencent.qqlive.multimedia.tvkplayer.newvideoad.ITVKAdMgr;
import com.tencent.qqlive.multimedia.tvkplayer.player.ITVKPlayerBase;
import com.tencent.qqlive.multimedia.tvkplayer.renderview.TVKPlayerVideoView;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.AdController;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.AdItem;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.AdManager;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.AdSession;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 播放控制类，完成播放流程的管理和控制
 * Media Player Manager, manage the playing flow
 */
@SuppressLint("HandlerLeak")
public class MediaPlayerManager implements ITVKMediaPlayer {
    
    Context                       context;
    /**
     * Render target handed to updateRenderSurface before every main-content start, and resized to
     * the CGI size when the player reports no size.
     */
    TVKPlayerVideoView videoView = null;
    String                        logTag             = "MediaPlayerMgr[TVKMediaPlayerManager.java]"; // Log Tag

    /**
     * Set to null after stopAsync on surface loss, so continueLastPlay must call createPlayer
     * before it can use the player again.
     */
    ITVKPlayerBase                 player             = null;
    PlayerListener                 listener           = null;
    OnGetUserInfoListener          userInfoListener   = null;
    /**
     * Posts SkipVipAdTask after a main-content start, but only once isInitialized is true.
     */
    PlayerHandler                   handler = null;

    /**
     * Pre-roll ad object, driven whenever preAdState is one of 200002 to 200005.
     */
    AdController                    adController        = null;
    /**
     * Post-roll ad object, driven when postAdState is 200004 or 200005.
     */
    AdManager                       adManager        = null;
    /**
     * Mid-roll ad session, driven when midAdState is one of 200002 to 200005.
     */
    AdSession                  adKeyHandlerB      = null;
    
    
    /**
     * Supplies the fallback width and height when the player reports none, and its extra vid
     * decides whether info 57 is sent on start.
     */
    TVKVideoInfo          currentVideoInfo   = null;
    
    private ITVKAdMgr             adMgr = null;

    /**
     * Wall-clock time of the last stream re-request made by continueLastPlay.
     */
    private long cgiRequestTime;
    
    /**
     * When not null, onSurfaceDestroy inserts the current playerType at index 0 during pre-roll
     * teardown.
     */
    ArrayList<Integer>      cachedIntList         = null;
    /**
     * All three ad states start at 200001; start lets main content run only when the pre-roll and
     * post-roll states are 200001 or 200006.
     */
    int preAdState             = 200001;

    int postAdState            = 200001;

    int midAdState             = 200001;
    int checkErrorCode         = 200001;

    boolean isInitialized = false;

    List<AdItem> adItems      = null;
    
    /**
     * Main state machine; continueLastPlay proceeds only from 100012, and startVideo sets 100006
     * once the player starts.
     */
    int playerState2        = 100001;
    /**
     * Set when the player is reopened at a saved position, and cleared after main content starts
     * successfully.
     */
    boolean accurateStartFlag = false;

    private boolean continuePending = false;
    
    /**
     * Volatile mirror of the state, written only while isAdBlocked or isSwitchingPlayer is set.
     */
    volatile int playState = 100001;
    ITVKPlayerBase.PlayerState playerState = ITVKPlayerBase.PlayerState.IDLE;
    
    private LiveCgiCallback liveCgiRequester = null;                           // 直播cgi请求封装
    private String playUrl = null;                                        // play url
    private String[] backupUrls = null;                                      // backup url 
    private String captureImageUrl = null;
    
    TVKNetVideoInfo         netVideoInfo    = null;
    PlayCallback           playCallback        = null;                                        // stream request callback
    TVKPlayerVideoInfo   playerVideoInfo    = null;                                        // player video parameter
    TVKUserInfo          userInfo        = null;                                        // user parameter

    /**
     * -1 means no proxy play session; positive ids are stopped through playManager before a new
     * request or after a failed reopen.
     */
    int playId = -1;
    private int liveRequestId = -1;
    
    ITVKPlayManager playManager = null;
    /**
     * Set to 2 at the start of startVideo and reported as playstatus in event 103.
     */
    private int errorDetailCode = 0;

    String definition          = "";                                          // definition

    /**
     * Position reported in errors and copied into lastPosition by the 100012 reopen path.
     */
    long startPosition       = 0L;
    /**
     * End bound passed to openPlayerByURL together with the start position.
     */
    private long endPosition         = 0L;
    /**
     * Resume point captured on surface loss and used by continueLastPlay to reopen the player.
     */
    private long lastPosition         = 0L;
    /**
     * Copied into playerVideoInfo before a pause ad is added.
     */
    private long durationMs          = 0L;                                          // duration time

    int videoHeight         = -1;                                          // video height
    int videoWidth          = -1;                                          // video width

    /**
     * Player kind passed to createPlayer when playback is rebuilt.
     */
    int playerType = 1;
    /**
     * Cleared by continueLastPlay; while this or isAdBlocked is set, pause and start also update
     * playState and playerState.
     */
    boolean isSwitchingPlayer = false;
  
    boolean isAdBlocked = false;
    
    private boolean dolbyRequested = false;
    
    /**
     * Despite its name, holds the wall-clock milliseconds of the first main-content start; it is
     * written only while still 0.
     */
    private long bufferPositionMs = 0l;

    /**
     * Snapshot of playerState2 taken on surface loss; start restarts through startVideo when it is
     * 100006 and a post-roll manager exists.
     */
    private int lastState;

    
    /**
     * Used only to name the first-try format in log output.
     */
    private FormatHelper formatHelper;


    /**
     * Synchronized so that surface teardown cannot interleave with other synchronized calls on
     * this manager. It checks the pre-roll state first, then mid-roll, then post-roll, so only the
     * first active ad phase is handled. The else branch handles plain content.
     */
    final synchronized void onSurfaceDestroy(){

        // The snapshot must be taken before any branch below rewrites playerState2.
        lastState = playerState2;
        checkErrorCode = midAdState;
        // Pre-roll phase: the ad object gets the surface loss first, then the content player is
        // released if it was preparing.
        if((200005 == preAdState
                        || 200002 == preAdState
                        || 200003 == preAdState
                        || 200004 == preAdState) && adController != null){
            if (adController == null){
                Logger2.error(logTag, "OnSurfaceDestory, pointer is null");
            }else{
                try{
                    Logger2.info(logTag, "mPreAdState:" + preAdState + ", PreAd.getAdCurrentPosition():" + adController.getAdCurrentPosition());
                    adController.onSurfaceDestroy();
                }catch (Exception e){
                    Logger2.printException(logTag, e);
                }
            }
            try {
                // During pre-roll, content has not played yet, so the resume point is the
                // requested start position.
                lastPosition = startPosition;
                // Only a player in state 100004 or 100005 is released here; in any other state the
                // method returns and leaves playerState2 unchanged.
                if(player == null ||
                        !(playerState2 == 100005 || playerState2 == 100004)){
                    Logger2.info(logTag, "OnSurfaceDestory, pread, stop player, mgrState: " + playerState2);
                    return;
                }
                // The timer stops before the state change so that it no longer polls a player that
                // is being released.
                stopTimer();
                // Unlike the other branches, this sets 100003 rather than 100012, so
                // continueLastPlay ignores this case.
                playerState2 = 100003;
                
                Logger2.info(logTag, "OnSurfaceDestory, pread, stop player, lastPosition: " + lastPosition +
                        " isPaused: " + player.isPausing());
                
                if(cachedIntList != null){
                    int curType = playerType;
                    cachedIntList.add(0, curType);
                }

                // pause failures are ignored so that stopAsync still runs and the reference is
                // still dropped.
                try{
                    player.pause();
                }catch(Exception exp){
                }
                // The reference is cleared right after the asynchronous stop, so a later start has
                // no player until one is created again.
                player.stopAsync();
                player = null;
            }
            catch (Exception e_){
                Logger2.warn(logTag, "OnSurfaceDestory,stop mediaplayer, Exception happened: " + e_.toString());
            }
        }
        else if((200005 == midAdState || 200002 == midAdState
                || 200003 == midAdState || 200004 == midAdState) && adKeyHandlerB != null){
            if(adKeyHandlerB == null){
                Logger2.error(logTag, "OnSurfaceDestory, midAdBase pointer is null");
            }else{
                try{
                    adKeyHandlerB.onSurfaceDestroy();
                }
                catch (Exception e){
                    Logger2.printException(logTag, e);
                }
            }

            try {
                // In state 100005 the player has no usable position, so the requested start is
                // reused. Otherwise the live position is read; the int cast truncates positions
                // beyond about 24.8 days.
                if(playerState2 == 100005){
                    lastPosition = startPosition;
                }
                else{
                    lastPosition = (int)player.getCurrentPositionMs();
                }
                
                stopTimer();
                // 100012 marks the player as released with a resume point, which is the state
                // continueLastPlay requires.
                playerState2 = 100012;
                Logger2.info(logTag, "OnSurfaceDestory, midad, stop player, lastPosition: " + lastPosition +
                        " isPaused: " + player.isPausing());
                // stop: need delete mediaplayer,create new one
                
                try{
                    player.pause();
                }catch(Exception exp){
                }
                player.stopAsync();
                player = null;
                
            }
            catch (Exception e_){
                Logger2.warn(logTag, "OnSurfaceDestory,stop mediaplayer, Exception happened: " + e_.toString());
            }
        }
        else if (200005 == postAdState && adManager != null) {
            if(adManager == null){
                Logger2.error(logTag, "OnSurfaceDestory, pointer is null");
            }else{
                try {
                    adManager.onSurfaceDestroy();
                }
                catch (Exception e){
                    Logger2.printException(logTag, e);
                }
            }
        }
        else {
            try {
                // If the surface is lost while stream info is still pending or the player is not
                // yet opened, the cached URLs are cleared. continueLastPlay then sees an empty URL
                // and requests the stream again.
                if(playerState2 == 100002 ||
                        playerState2 == 100003){
                    playUrl = "";
                    backupUrls = null;
                    captureImageUrl = "";
                    playerState2 = 100012;
                    return;
                }
                if(player == null){
                    Logger2.warn(logTag, "OnSurfaceDestory,Pointer 'mMediaPlayer' is NullPointer!!");
                    return;
                }

                // Before content has really played, the requested start position is the resume
                // point. For example, if startPosition is 30000 and the state is 100005,
                // lastPosition becomes 30000 instead of the player's position.
                if(playerState2 == 100002
                        || playerState2 == 100003
                        || playerState2 == 100004){
                    lastPosition = startPosition;
                }
                else if(playerState2 == 100005){
                    lastPosition = startPosition;
                }
                else
                    lastPosition = (int)player.getCurrentPositionMs();

                stopTimer();
                playerState2 = 100012;
                Logger2.info(logTag, "OnSurfaceDestory, stop player, lastPosition: " + lastPosition +
                        " isPaused: " + player.isPausing());
                // stop: need delete mediaplayer,create new one
                
                try{
                    player.pause();
                }catch(Exception exp){
                }
                // The player is released in all cases; continueLastPlay must create a new one.
                player.stopAsync();
                player = null;
            }
            catch (Exception e_){
                Logger2.warn(logTag, "OnSurfaceDestory,stop mediaplayer, Exception happened: " + e_.toString());
                Logger2.printException(logTag, e_);
            }
        }
    }

    /**
     * 继续上次的播放：地址为空时重新请求，否则从上次位置重新打开播放器
     */
    private void continueLastPlay(){
        // Only a manager left in 100012 by onSurfaceDestroy can be continued; any other state is
        // logged and ignored.
        if(playerState2 != 100012){
            Logger2.warn(logTag, "ContinueLastPlay, state error: " + playerState2);
            return;
        }
        // For play type 1 with a pay flag and the live_complete switch on, playback is reported as
        // complete rather than resumed.
        if(listener != null && playerVideoInfo.getPlayType() == 1 && netVideoInfo != null && netVideoInfo.getNeedPay() > 0
                && TVKMediaPlayerConfig.PlayerConfig.live_complete.getValue().booleanValue()){
            Logger2.warn(logTag, "###ContinueLastPlay, complete ");
            listener.onCompletion(this);
            return;
        }
        // The preparing callback is suppressed while an ad phase is active, so the caller sees it
        // only for content.
        if(listener != null && midAdState != 200005 && preAdState != 200002 && preAdState != 200003
                && preAdState != 200004 && preAdState != 200005){
            listener.onVideoPreparing(this);
        }
        // These flags are reset before either path runs, so pause and start stop mirroring into
        // playState.
        continuePending = true;
        isSwitchingPlayer = false;
        isAdBlocked = false;
        // An empty URL means onSurfaceDestroy cleared it before the stream was opened, so stream
        // info must be requested again.
        if(TextUtils.isEmpty(playUrl)){
            Logger2.warn(logTag, "ContinueLastPlay, url is null, try again cgi ");
            playerState2 = 100002;
            // Any earlier proxy session is stopped and its id reset, so the old id is not reused
            // with the new request.
            if(playId > 0 && playManager != null){
                Logger2.info(logTag, "mIDownloadProxy.stopPlay(mPlayID=" + playId);
                playManager.stopPlay(playId);
                playId = -1;
            }
            cgiRequestTime = System.currentTimeMillis();
            // Play type 1 goes through the live CGI helper, whose answer arrives asynchronously
            // under liveRequestId; VOD continues below.
            if(1 == playerVideoInfo.getPlayType()){
                int liveStreamingFormat = TVKPlayerStrategy.getLiveStreamingFormat(context, playerVideoInfo);
                liveRequestId = liveCgiRequester.requestLiveInfo(userInfo, playerVideoInfo, definition, liveStreamingFormat,
                        TVKPlayerStrategy.isNeedPlayDolbyForLive(context, dolbyRequested));
                return;
            }
            int firstTryFormatForVOD = TVKPlayerStrategy.getFirstTryFormatForVOD(context, playerVideoInfo, definition);
            Logger2.info(logTag, "ContinueLastPlay, Send out request... | vid=" + playerVideoInfo.getVid() + " | def=" + definition
                    + " | type=" + formatHelper.getFormatName(4, firstTryFormatForVOD));
            // When the proxy config is on, the factory play manager is sent event 6 before the
            // download starts.
            if(TVKMediaPlayerConfig.PlayerConfig.use_proxy.getValue().booleanValue()
                    && TVKFactoryManager.getPlayManager() != null){
                TVKFactoryManager.getPlayManager().pushEvent(6);
            }
            prepareDownload();
            try{
                // The usecacheflag config value is parsed as an int, and a missing or unparsable
                // value gives 0.
                int useCacheFlag = NumberParser.parseInt(playerVideoInfo.getConfigMapValue("usecacheflag", ""), 0);
                playId = playManager.startOnlineOrOfflinePlay(context, firstTryFormatForVOD, playerVideoInfo.getCid(),
                        playerVideoInfo.getVid(), definition, playerVideoInfo.isNeedCharge(), false, useCacheFlag,
                        playCallback, playerVideoInfo.getProxyExtraMap(), playerVideoInfo.getExtraRequestParamsMap());
                // The new play id is bound before any callback can arrive on playCallback.
                bindPlayId(playId);
            }
            catch (Throwable e){
                Logger2.error(logTag, "ContinueLastPlay, download start failed, " + e.toString());
                // Any Throwable from starting the download is reported as error 111001 at
                // startPosition.
                notifyError(200, 111001, 0, (int) startPosition, "", null);
            }
            return;
        }
        try{
            // The reopen path sets the state to 100004 and marks an accurate start before the
            // player is built.
            accurateStartFlag = true;
            playerState2 = 100004;
            int curPlayerType = this.playerType;
            Logger2.info(logTag, "ContinueLastPlay, startpos: " + this.lastPosition + ", url: " + playUrl);
            long lastPos = this.lastPosition;
            // live streams always open from the beginning
            long startPos = playerVideoInfo.getPlayType() == 1 || playerVideoInfo.getPlayType() == 8 ? 0L : lastPos;
            createPlayer(curPlayerType);
            player.openPlayerByURL(playUrl, backupUrls, startPos, endPosition);
            if(playManager != null){
                // The proxy is told the play id is active again, with state 0, after the URL is
                // opened.
                playManager.setPlayingState(playId, 0);
            }
            // startPosition follows lastPosition so that a second surface loss before playback
            // resumes the same point.
            startPosition = this.lastPosition;
            startTimer();
        }
        catch (TVKInternException e){
            Logger2.printException(logTag, e);
            Logger2.error(logTag, "ContinueLastPlay error: " + e.getErrMsg());
            if(playId > 0 && playManager != null){
                Logger2.info(logTag, "mIDownloadProxy.stopPlay(mPlayID=" + playId);
                playManager.stopPlay(playId);
            }
            notifyError(200, e.getErrCode(), 0, (int) this.lastPosition, "", null);
        }
        catch (Exception e){
            Logger2.printException(logTag, e);
            Logger2.error(logTag, "ContinueLastPlay error: " + e.toString());
            if(playId > 0 && playManager != null){
                Logger2.info(logTag, "mIDownloadProxy.stopPlay(mPlayID=" + playId);
                playManager.stopPlay(playId);
            }
            notifyError(200, 111003, 0, (int) this.lastPosition, "", null);
        }
    }
    
    @Override
    public void start(){
        Logger2.info(logTag, "start, state: " + playerState2 +
                "preAdState: " + preAdState + ", midAdState: " + midAdState + ", postrollAdState: " + postAdState);
        
        if (200003 == preAdState || 200004 == preAdState || 200004 == postAdState) {
            this.startVideo();
            return;
        }
        else if ((200004 == midAdState || 200005 == midAdState) && null != adKeyHandlerB && adKeyHandlerB.isPrepared()) {
            this.startVideo();
            return;
        }
        // video play start conditions
        else if (100005 == playerState2 &&
                (200001 == preAdState || 200006 == preAdState) && 
                (200001 == postAdState || 200006 == postAdState)){
            // Only the first content start records the time; later starts keep the original value.
            if(0 == bufferPositionMs)
                bufferPositionMs = System.currentTimeMillis();
            
            this.startVideo();
            if(isInitialized){
                // The task is queued on the handler, so its seek-complete and preload callbacks
                // run after start returns.
                handler.post(new SkipVipAdTask(this));
            }
        }
        else if (100006 == lastState && null != adManager && 200005 != postAdState) {
            this.startVideo();
        }
        else{
            this.resumeVideo();
        }
    }

    /**
     * Holds the manager weakly so that a queued task does not keep it alive; if it has been
     * collected, run does nothing.
     */
    class SkipVipAdTask implements Runnable {
        WeakReference<MediaPlayerManager> weakReferenceMediaPlayerMgr;

         SkipVipAdTask( MediaPlayerManager mediaPlayerMgr) {
            weakReferenceMediaPlayerMgr = new WeakReference<MediaPlayerManager>(mediaPlayerMgr);
        }

        @Override
        public void run() {
            MediaPlayerManager mediaPlayerMgr = weakReferenceMediaPlayerMgr.get();
            if(mediaPlayerMgr != null){
                Logger2.info(logTag, "run, onSeekComplete");
                // Reports the current position as the seek result, then preload completion, in
                // that order.
                mediaPlayerMgr.listener.onSeekComplete(mediaPlayerMgr, mediaPlayerMgr.getCurrentPositionMs());// notify seek complete
                mediaPlayerMgr.listener.onPreload(mediaPlayerMgr); // notify preload complete
            }
        }
    }

    @Override
    public void pause(){
        Logger2.info(logTag, "Pause");
        try{
            if (200005 == preAdState || 200002 == preAdState
                    || 200003 == preAdState || 200004 == preAdState) {
                if(adController == null){
                    Logger2.error(logTag, "Pause, state is error");
                }else{
                    adController.pauseAd();
                }
                return;
            }
            else if(200005 == midAdState){
                if(adKeyHandlerB == null){
                    Logger2.error(logTag, "Pause, mMidAdBase is null");
                }else{
                    adKeyHandlerB.pauseAd();
                }
                return;
            } 

            else if (200005 == postAdState) {
                if(adManager == null){
                    Logger2.error(logTag, "Pause, state is error");
                }else{
                    adManager.pauseAd();
                }
                return;
            }
        } catch (Exception e) {
            Logger2.printException(logTag, e);
        }
        try{
            if(player == null){
                Logger2.warn(logTag, "Pause, mMediaPlayer is null ");
                return;
            }
            // When no ad phase matched, the content player is paused, state 5 is sent to the proxy
            // and event 104 is sent to the caller.
            player.pause();

            if(isAdBlocked || isSwitchingPlayer){
                playState = 100006;
                playerState = ITVKPlayerBase.PlayerState.PAUSED;
            }
            
            if(playManager != null){
                playManager.setPlayingState(playId, 5);
            }
            
            // notify caller
            notifyEvent(104, 0, 0, "", null);
        }
        catch (Exception e_){
            Logger2.warn(logTag, "Pause, Exception happened: " + e_.toString());
        }
    }

    /**
     * 点击暂停按钮，播放器内部pause接口请同样调用onClickPause
     */
    @Override
    public void onClickPause(ViewGroup ViewGroup){
        try{
            if(player == null){
                Logger2.warn(logTag, "OnClickPause, mMediaPlayer is null ");
                return;
            }
            Logger2.info(logTag, "OnClickPause");
            player.pause();
            if(isSwitchingPlayer||isAdBlocked){
                playState = 100006;
                playerState = ITVKPlayerBase.PlayerState.PAUSED;
            }
            
            // notify caller
            notifyEvent(104, 0, 0, "", null);
            // A pause ad is shown only when no pre-roll, mid-roll or post-roll phase is running.
            if (200005 != preAdState && 200002 != preAdState
                    && 200003 != preAdState && 200004 != preAdState 
                    && 200004 != midAdState && 200005 != midAdState && 200005 != postAdState) {
                if (null != playerVideoInfo && "gaotie_LAN".equals(playerVideoInfo.getConfigMapValue("playmode", ""))) {
                    Logger2.error(logTag, "OnClickPause, gaotie LAN, return");
                    return;
                }
                if (null != playerVideoInfo)
                {
                    playerVideoInfo.setVideoDuration(durationMs);
                }

                if(null != adMgr && null != playerVideoInfo){
                    adMgr.addPauseAd(playerVideoInfo);
                }
                notifyEvent(116, 0, 0, "", ViewGroup);
            }else {
                Logger2.error(logTag, "OnClickPause, state is error, preAd: " + preAdState + ", midAd: " + midAdState + ", postrallAd: " + postAdState);
            }
            
        }
        catch (Exception e_){
            Logger2.warn(logTag, "Pause, Exception happened: " + e_.toString());
        }
    }

    @Override
    public void onClickPause(){
        // Uses the manager's own render view as the container for the pause-ad event.
        onClickPause(videoView);
    }

     /**
     * 播放广告或正片
     */
    private void startVideo(){
        try {
            errorDetailCode = 2;
            if(200004 == preAdState || (200003 == preAdState && 
                    null != adController &&
                    adController.isPrepared())){
                // The state moves to 200005 before the ad starts, so a failing startAd still
                // leaves the pre-roll marked as playing.
                preAdState = 200005;
                if(adController == null){
                    Logger2.error(logTag, "StartVideo, adbase is null");
                }else{
                    Logger2.info(logTag, "StartVideo pre ad");
                    try{
                        // User info is fetched again just before the ad starts, so the ad sees the
                        // caller's current login.
                        if(userInfoListener != null)
                            userInfo = userInfoListener.onGetUserInfo(this);
                        adController.setUserInfo(userInfo);
                        adController.startAd();
                        notifyEvent(502, 0, 0, "", null);
                    }
                    catch (Exception e){
                        Logger2.printException(logTag, e);
                    }
                }
            }
            else if((200004 == midAdState || 200005 == midAdState)
                    && null != adKeyHandlerB && adKeyHandlerB.isPrepared()){
                midAdState = 200005;
                if(adKeyHandlerB == null){
                    Logger2.error(logTag, "StartVideo, mibad is null");
                }else{
                    adKeyHandlerB.startAd();
                }
            }
            else if(200004 == postAdState && 100007 == playerState2){
                postAdState = 200005;
                if(adManager == null){
                    Logger2.error(logTag, "StartVideo, adbase is null");
                }else{
                    // prepareAd is called before user info and startAd are set on the manager.
                    adManager.prepareAd();
                    Logger2.info(logTag, "StartVideo postroll ad");
                    if(userInfoListener != null)
                        userInfo = userInfoListener.onGetUserInfo(this);
                    adManager.setUserInfo(userInfo);
                    adManager.startAd();
                }
            }
            else if(200001 == preAdState || 200006 == preAdState){
                try {
                    if(player == null){
                        Logger2.error(logTag, "StartVideo, mMediaPlayer is null");
                        return;
                    }
                    // Ad objects are told that content is starting, before the player starts.
                    if (adController != null){
                        adController.onVideoStart();
                    }
                    if (adKeyHandlerB != null)
                        adKeyHandlerB.onVideoStart();
                    Logger2.info(logTag, "StartVideo");     
                    playerState2 = 100006;
                    // re-set the output surface before the player starts
                    player.updateRenderSurface(videoView);
                    player.start();
                    
                    if(isAdBlocked||isSwitchingPlayer){
                        playState = 100006;
                        playerState = ITVKPlayerBase.PlayerState.STARTED;
                    }
                    
                    // The size reported by the player wins. The CGI size is applied to the view
                    // and player only when the player gives 0 or a negative value for either side.
                    int realVideoWidth = player.getVideoWidth();
                    int realVideoHeight = player.getVideoHeight();
                    // use the real video size first
                    if((realVideoHeight > 0) && (realVideoWidth > 0)){
                        videoWidth = realVideoWidth;
                        videoHeight = realVideoHeight;
                    }else if (null != videoView && null != currentVideoInfo &&
                            (currentVideoInfo.getWidth() > 0) && (currentVideoInfo.getHeight() > 0)){
                        videoView.setFixedSize(currentVideoInfo.getWidth(), currentVideoInfo.getHeight());
                        if(player != null)
                            player.setCgiVideoHW(currentVideoInfo.getWidth(), currentVideoInfo.getHeight());
                    }
                    
                    if (null != videoView && null != player) {
                        // Event 3000 carries the player's current size and the view, and is sent
                        // only when both exist.
                        notifyEvent(3000, player.getVideoWidth(), player.getVideoHeight(), "", videoView);
                        if (currentVideoInfo != null && !(TextUtils.isEmpty(currentVideoInfo.getExtraVid()))) {
                            listener.onInfo(this, 57, null);
                        }
                    }                                
                    
                    // Event 103 carries the size, or 0 when no player exists, and errorDetailCode
                    // as playstatus.
                    notifyEvent(103, player != null ? player.getVideoWidth() : 0, player != null ? player.getVideoHeight() : 0, "", new ParamBuilder().put("playstatus", errorDetailCode).build());
                    
                    accurateStartFlag = false;
                }
                catch (IllegalStateException e){
                    // An illegal player state releases the player, attempting pause and then stop
                    // separately, and reports error 111001 at position 0.
                    Logger2.warn(logTag, "StartVideo, IllegalStateException happened: " + e.toString());
                    try{
                        if(player != null){
                            player.pause();
                        }
                    }catch (Exception exp){
                        Logger2.error(logTag, exp.toString());
                    }
                    try{
                        if(player != null)
                            player.stopAsync();
                    }
                    catch (Exception e2){
                        Logger2.printException(logTag, e2);
                    }

                    notifyError(200, 111001, 0, 0, "", null);
                }
                catch (Exception e_){
                    Logger2.warn(logTag, "StartVideo, Exception happened: " + e_.toString());
                    Logger2.printException(logTag, e_);
                }
            }           
            else{
                Logger2.error(logTag, "StartVideo, ad state is error, state: " + preAdState);
            }
        }catch (Exception e){
            Logger2.printException(logTag, e);
        }
    }
}
