/*
 * Adapts the newer ad manager's callbacks to MediaPlayerManager. UI events go to handleAdEvent.
 * Pause and resume requests drive outer.player and report 5401 or 5402. Position queries read the
 * player, and custom commands are relayed to the listener. Mid-roll break points are copied into a
 * fresh list of AdListener entries in adItemList. Each player call is skipped when no player
 * exists, and any exception is logged, or in the position query turned into 0.
 */
package com.tencent.qqlive.multimedia.tvkplayer.logic;

import com.tencent.qqlive.multimedia.tvkcommon.utils.Logger2;
import com.tencent.qqlive.multimedia.tvkplayer.newvideoad.ITVKAdMgr;
import com.tencent.qqlive.multimedia.tvkplayer.newvideoad.model.AdBreakInfo;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.AdListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 新广告管理器事件适配器。
 */
class AdMgrCallbackAdapter implements ITVKAdMgr.AdMgrCallback {

    /**
     * Shared manager whose player, videoView, listener and adItemList these callbacks use.
     */
    final MediaPlayerManager outer;

    AdMgrCallbackAdapter(MediaPlayerManager outer) {
        this.outer = outer;
    }

    /**
     * 广告 UI逻辑回调
     */
    @Override
    public void onAdEvent(ITVKAdMgr.AdEvent event, ITVKAdMgr.AdType adType, int info1, int info2, Object info3) {
        ITVKAdMgr.AdType preAdType = ITVKAdMgr.AdType.VIDEO_AD_TYPE_PRE;
        // Only event, adType and info3 reach handleAdEvent, which decides what the UI event does.
        outer.handleAdEvent(event, adType, info3);
    }

    /**
     * 广告管理器通知暂停视频播放
     *
     * @param adType The type of the ad.
     */
    @Override
    public void pauseVideoForAd(ITVKAdMgr.AdType adType) {
        if (outer.player != null) {
            try {
                // Pauses, then reports 5401; pauseCurrentPlay runs the same pair, so both requests
                // behave alike.
                outer.player.pause();
                outer.notifyError(5401, 0, 0, "", null);
            } catch (Exception e) {
                Logger2.printException(outer.logTag, e);
            }
        }
    }

    /**
     * 广告管理器通知视频恢复播放
     *
     * @param adType The type of the ad.
     */
    @Override
    public void resumeVideoForAd(ITVKAdMgr.AdType adType) {

        if (outer.player != null) {
            try {

                // The render surface is bound to the manager's current videoView before start,
                // then 5402 is reported.
                outer.player.updateRenderSurface(outer.videoView);
                outer.player.start();
                outer.notifyError(5402, 0, 0, "", null);
            } catch (Exception e) {
                Logger2.printException(outer.logTag, e);
            }
        }
    }

    /**
     * 广告管理器通知暂停当前播放
     *
     * @param adType The type of the ad.
     */
    @Override
    public void pauseCurrentPlay(ITVKAdMgr.AdType adType) {
        if (outer.player != null) {
            try {
                outer.player.pause();
                outer.notifyError(5401, 0, 0, "", null);
            } catch (Exception e) {
                Logger2.printException(outer.logTag, e);
            }
        }
    }

    /**
     * 广告管理器通知恢复当前被暂停的播放
     *
     * @param adType The type of the ad.
     */
    @Override
    public void resumeCurrentPlay(ITVKAdMgr.AdType adType) {
        if (outer.player != null) {
            try {
                // Same sequence as resumeVideoForAd: rebind the surface, start, report 5402.
                outer.player.updateRenderSurface(outer.videoView);
                outer.player.start();
                outer.notifyError(5402, 0, 0, "", null);
            } catch (Exception e) {
                Logger2.printException(outer.logTag, e);
            }
        }
    }

    /**
     * 广告管理器通知获取当前播放的位置
     *
     * @param adType The type of the ad.
     */
    @Override
    public long getVideoPositionMs(ITVKAdMgr.AdType adType) {
        if (outer.player != null) {
            try {
                // Returns 0 both when there is no player and when the query throws, so callers
                // cannot tell these apart from a true position of 0.
                return outer.player.getCurrentPositionMs();
            } catch (Exception e) {
                return 0;
            }
        }
        return 0;
    }

    /**
     * Ad 自定义消息
     */
    @Override
    public Object onAdCustomCommand(ITVKAdMgr.AdType adType, String command, Object obj) {
        if (outer.listener != null) {
            return outer.listener.onAdCustomCommand(outer, command, obj);
        }
        return null;
    }

    /**
     * 通知播放器中间广告break点
     */
    @Override
    public void onReceivedMidAdBreakTime(List<AdBreakInfo> adBreakInfoList) {
        // A null list leaves the previous adItemList as it was; a non-null one replaces it
        // completely.
        if (null != adBreakInfoList) {
            outer.adItemList = new ArrayList<AdListener>();
            for (AdBreakInfo adBreakInfo : adBreakInfoList) {
                AdListener adListener = new AdListener();
                // Copies the five break fields one to one into a new AdListener.
                adListener.breakIndex = adBreakInfo.breakIndex;
                adListener.breakTime = adBreakInfo.breakTime;
                adListener.adId = adBreakInfo.adId;
                adListener.adType = adBreakInfo.adType;
                adListener.adDuration = adBreakInfo.adDuration;
                outer.adItemList.add(adListener);
            }
            // adSwitchCount becomes 2 only when at least one break arrived; an empty list leaves
            // an empty adItemList and the count unchanged.
            for (AdListener adListener : outer.adItemList) {
                outer.adSwitchCount = 2;
                Logger2.i(outer.logTag, "OnReceivedMidAdBreakTime, breakTime: " + adListener.breakTime);
            }
        }
    }

}
