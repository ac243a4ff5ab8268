/*
 * Handles loop-ad results for the owning manager. Both result callbacks act only while loopAdState
 * is 200002, the value MediaPlayerManager$16 sets before loading, and return early otherwise. When
 * ads arrive, playback of the first ad URL is started through TVKFactoryManager's play manager,
 * and the remaining URLs and loop delay are kept on the manager. When the request fails, the main
 * video is started online or offline through the manager's playManager instead, and a failure
 * there is reported as error 200/111001.
 */
package com.tencent.qqlive.multimedia.tvkplayer.logic;

import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.TVKFactoryManager;
import com.tencent.qqlive.multimedia.tvkcommon.baseinfo.TVKCommParams;
import com.tencent.qqlive.multimedia.tvkcommon.utils.Logger2;
import com.tencent.qqlive.multimedia.tvkcommon.utils.NumberParser;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.AdItem;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.LoopAd;

import java.util.List;

class MediaPlayerManager$13 implements LoopAd.Listener {
    final MediaPlayerManager manager;

    MediaPlayerManager$13(MediaPlayerManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReceivedAd(List<AdItem> adPlayUrlList, long loopAfterTimeMs) {
        Logger2.info(this.manager.tag, "loop ad, onReceivedAd mLoopAdState:" + this.manager.loopAdState);
        if (200002 != this.manager.loopAdState) {
            return;
        }
        // A null or empty list sets loopAdState to 200001 and starts nothing.
        if (adPlayUrlList != null && !adPlayUrlList.isEmpty()) {
            this.manager.loopAdState = 200005;
            this.manager.loopAdUrlList = adPlayUrlList;
            Logger2.info(this.manager.tag, "loop ad, StartPlayByUrl:" + ((AdItem) this.manager.loopAdUrlList.get(0)).getUrl());
            // With no play manager, the state is already 200005, but nothing starts and the URL
            // list keeps its first entry.
            if (TVKFactoryManager.getPlayManager() != null) {
                this.manager.playId = TVKFactoryManager.getPlayManager().StartPlayByUrl(0, 3, 3, "", "", 0, false, TVKCommParams.getStaGuid(), 0, 0, ((AdItem) this.manager.loopAdUrlList.get(0)).getUrl());
                // The URL just started is removed, so the list holds only the ones still to play;
                // three URLs leave two.
                this.manager.loopAdUrlList.remove(0);
                this.manager.loopAdAfterTimeMs = loopAfterTimeMs;
            }
            return;
        }
        Logger2.error(this.manager.tag, "loop ad, adPlayUrlList is empty");
        this.manager.loopAdState = 200001;
    }

    @Override
    public void onGetAdError(int error, boolean isGetAdFail) {
        Logger2.info(this.manager.tag, "onGetAdError(), loop ad, onGetAdError, mLoopAdState = " + this.manager.loopAdState);
        if (200002 != this.manager.loopAdState) {
            return;
        }
        this.manager.loopAdState = 200006;
        try {
            Logger2.info(this.manager.tag, "onGetAdError(), startOnlineOrOfflinePlay, vid = " + this.manager.videoInfo.getVid());
            // usecacheflag is read from the video's config map, with 0 as the fallback passed to
            // NumberParser.
            int useCacheFlag = NumberParser.parseInt(this.manager.videoInfo.getConfigMapValue("usecacheflag", ""), 0);
            this.manager.playId = this.manager.playManager.startOnlineOrOfflinePlay(this.manager.context, 3, this.manager.videoInfo.getCid(), this.manager.videoInfo.getVid(), this.manager.definition, this.manager.videoInfo.isNeedCharge(), false, useCacheFlag, this.manager.playCallback, this.manager.playParams.getProxyExtraMap(), this.manager.videoInfo.getExtraRequestParamsMap());
            this.manager.onDownloadStarted(this.manager.playId);
        } catch (Throwable e) {
            Logger2.error(this.manager.tag, "onGetAdError, download start failed, " + e.toString());
            // Any Throwable from starting the download becomes a manager error carrying the start
            // position cast to int.
            this.manager.handleError(200, 111001, 0, (int) this.manager.startPosition, "", null);
        }
    }

    @Override
    public Object onCustomCommand(String commandId, Object param) {
        if (this.manager.listener != null) {
            return this.manager.listener.onAdCustomCommand(this.manager, commandId, param);
        }
        return null;
    }
}
