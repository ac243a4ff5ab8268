/*
 * Receives play callbacks over AIDL and forwards them to the ITVKPlayListener taken from the
 * manager at construction, filling gaps from the video-info cache. In onPlayInfoData, an empty vid
 * is replaced by the cached result for that play id. In onPlayInfoError, an empty message triggers
 * a lookup of a stored error code string on the manager, and the cached result is sent as the
 * message. onPlayInfoSuccess is not forwarded, and a current CDN URL goes to
 * TVKDownloadProxyAIDLHelper instead of the listener.
 */
package com.tencent.qqlive.downloadproxy.tvkhttpproxy.client;

import android.text.TextUtils;

import com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayListenerAIDL;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.TVKCGIVideoInfo;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.ITVKPlayListener;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.TVKPlayDataInfo;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.vinfo.TVKVinfoCacheManager;

import java.util.List;

class TVKPlayManager$3 extends ITVKPlayListenerAIDL.Stub {
    /**
     * Read from mPlayListener once, in the constructor. It must be non-null then, because every
     * forwarding method calls it without a check.
     */
    private ITVKPlayListener listener;
    final TVKPlayManager playManager;

    TVKPlayManager$3(TVKPlayManager tvkPlayManager) {
        super();
        this.playManager = tvkPlayManager;
        this.listener = tvkPlayManager.mPlayListener;
    }

    public void onPlayProgress(long currentTimeMs, long totalTimeMs) {
        this.listener.onPlayProgress(currentTimeMs, totalTimeMs);
    }

    public void onPlayInfoData(int playId, String vid, String playInfo) {
        // Empty means null or "". In that case the cached video-info result for playId takes the
        // vid's place in the call, so the listener receives that cache entry in its vid argument.
        if (TextUtils.isEmpty(vid)) {
            this.listener.onPlayInfoData(playId, TVKVinfoCacheManager.getInstance().getVinfoResult(playId), new TVKPlayDataInfo(playInfo));
            return;
        }
        this.listener.onPlayInfoData(playId, vid, new TVKPlayDataInfo(playInfo));
    }

    /**
     * Takes no action, so a success with video info never reaches the listener from this stub.
     */
    public void onPlayInfoSuccess(int playId, TVKCGIVideoInfo videoCgiInfo) {
    }

    public void onPlayInfoError(int playId, String errCode, String errMsg) {
        // Only an empty message triggers the lookup. If the manager has an error code string for
        // playId, that string replaces errCode, and the cached result for playId replaces the
        // message. If it has none, the original arguments pass through unchanged. A non-empty
        // message is always passed on as given.
        if (TextUtils.isEmpty(errMsg)) {
            String errCodeStr = this.playManager.getPlayErrorCodeStr(playId);
            if (TextUtils.isEmpty(errCodeStr)) {
                this.listener.onPlayInfoError(playId, errCode, errMsg);
                return;
            } else {
                this.listener.onPlayInfoError(playId, errCodeStr, TVKVinfoCacheManager.getInstance().getVinfoResult(playId));
                return;
            }
        }
        this.listener.onPlayInfoError(playId, errCode, errMsg);
    }

    public void onPlayError(int playId, int errType, String errMsg) {
        this.listener.onPlayError(playId, errType, errMsg);
    }

    public long getPlayerBufferLength() {
        return this.listener.getPlayerBufferLength();
    }

    public long getCurrentPosition() {
        return this.listener.getCurrentPosition();
    }

    public int getCurrentPlayClipNo() {
        return this.listener.getCurrentPlayClipNo();
    }

    public long getAdvRemainTime() {
        return this.listener.getAdvRemainTime();
    }

    public void onCurrentPlayClipDownLoadFinish(int index, int fileId) {
        this.listener.onCurrentPlayClipDownLoadFinish(index, fileId);
    }

    public void onCurrentPlayClipConnectFailed(int errCode) {
        this.listener.onCurrentPlayClipConnectFailed(errCode);
    }

    public void onCurrentPlayClipConnectSuccess(int connect) {
        this.listener.onCurrentPlayClipConnectSuccess(connect);
    }

    public void onCurrentVideoAllDownloadFinish(int fileId) {
        this.listener.onCurrentVideoAllDownloadFinish(fileId);
    }

    public void onLoopVideoStartPlay(String videoFormat) {
        this.listener.onLoopAdvStartPlay(videoFormat);
    }

    public void onLoopAdvStartPlay(String vid) {
        this.listener.onLoopAdvStartPlay(vid);
    }

    public void onPlayByUrlError(String url, String msg) {
        this.listener.onPlayByUrlError(url, msg);
    }

    public void onPlayRequestError(String url, int code) {
        this.listener.onPlayRequestError(url, code);
    }

    /**
     * Only lists of one to three entries lead to a call, with null in the unused URL slots; three
     * entries map to (url0, url1, url2).
     */
    public void onPlayCallback(int playId, List currentPlayCDNURLList) {
        if (!currentPlayCDNURLList.isEmpty()) {
            if (currentPlayCDNURLList.size() == 1) {
                this.listener.onPlayCallback(playId, (String) currentPlayCDNURLList.get(0), null, null);
            } else if (currentPlayCDNURLList.size() == 2) {
                this.listener.onPlayCallback(playId, (String) currentPlayCDNURLList.get(0), (String) currentPlayCDNURLList.get(1), null);
            } else if (currentPlayCDNURLList.size() == 3) {
                this.listener.onPlayCallback(playId, (String) currentPlayCDNURLList.get(0), (String) currentPlayCDNURLList.get(1), (String) currentPlayCDNURLList.get(2));
            }
        }
    }

    /**
     * Null URLs are ignored. Others are stored by index in the shared helper, and the listener is
     * not called.
     */
    public void onCurrentPlayCDNURLCallBack(int index, String url) {
        if (url != null) {
            TVKDownloadProxyAIDLHelper.getInstance().setCurrentPlayURL(index, url);
        }
    }

    public String getPlayInfo(int uiType) {
        return this.listener.getPlayInfo(uiType);
    }
}
