/*
 * Receives play callbacks over AIDL and forwards each one to the ITVKPlayListener that the manager
 * held when this stub was built, changing arguments only where the two interfaces differ. Most
 * methods pass their arguments and results straight through. onPlayInfoData wraps the raw string
 * in a TVKPlayDataInfo. onPlayCallback spreads a list of up to three CDN URLs over separate
 * parameters. onCurrentPlayCDNURLCallBack stores the URL in the shared TVKDownloadProxyAIDLHelper
 * and does not call the listener.
 */
package com.tencent.qqlive.downloadproxy.tvkhttpproxy.client;

import com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayListenerAIDL;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.TVKCGIVideoInfo;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.ITVKPlayListener;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.TVKPlayDataInfo;

import java.util.List;

class TVKPlayManager$1 extends ITVKPlayListenerAIDL.Stub {
    /**
     * Copied from mPlayListener once, in the constructor, and never refreshed, so a listener set
     * on the manager later is not seen here. Every forwarding method calls it directly, so it must
     * be non-null when the stub is created.
     */
    private ITVKPlayListener listener;
    final TVKPlayManager playManager;

    TVKPlayManager$1(TVKPlayManager tvkPlayManager) {
        super();
        this.playManager = tvkPlayManager;
        this.listener = tvkPlayManager.mPlayListener;
    }

    public void onPlayProgress(long currentTimeMs, long totalTimeMs) {
        this.listener.onPlayProgress(currentTimeMs, totalTimeMs);
    }

    public void onPlayInfoData(int playId, String vid, String playInfo) {
        // The listener gets a new TVKPlayDataInfo built from the raw string on each call, not the
        // string itself.
        this.listener.onPlayInfoData(playId, vid, new TVKPlayDataInfo(playInfo));
    }

    public void onPlayInfoSuccess(int playId, TVKCGIVideoInfo videoCgiInfo) {
        this.listener.onPlayInfoSuccess(playId, videoCgiInfo);
    }

    public void onPlayInfoError(int playId, String errCode, String errMsg) {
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
     * The list is spread over three URL parameters, with null in the slots that have no entry; for
     * example, two entries give (url0, url1, null). An empty list, or one with more than three
     * entries, produces no call at all.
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
     * A null url is dropped. Otherwise the index and URL are recorded in the
     * TVKDownloadProxyAIDLHelper singleton, and the listener is not told.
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
