/*
 * Forwards AIDL play callbacks to the manager's mPlayListener, reading the field on each call, so
 * a listener replaced or cleared after construction takes effect at once. When the field is null,
 * notifications are dropped, the numeric getters return 0, and getPlayInfo returns null. Arguments
 * pass through unchanged, except that onPlayInfoData wraps the raw string in a TVKPlayDataInfo and
 * onPlayCallback splits a list of CDN URLs into three parameters. The current CDN URL goes to the
 * TVKDownloadProxyAIDLHelper singleton whether or not a listener is set.
 */
package com.tencent.qqlive.downloadproxy.tvkhttpproxy.client;

import com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayListenerAIDL;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.TVKCGIVideoInfo;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.TVKPlayDataInfo;

import java.util.List;

class TVKPlayManager$6 extends ITVKPlayListenerAIDL.Stub {
    /**
     * Only the manager reference is kept. The listener itself is looked up through it each time
     * rather than cached.
     */
    final TVKPlayManager playManager;

    TVKPlayManager$6(TVKPlayManager tvkPlayManager) {
        super();
        this.playManager = tvkPlayManager;
    }

    public void onPlayProgress(long currentTimeMs, long totalTimeMs) {
        if (this.playManager.mPlayListener != null) {
            this.playManager.mPlayListener.onPlayProgress(currentTimeMs, totalTimeMs);
        }
    }

    public void onPlayInfoData(int playId, String vid, String playInfo) {
        if (this.playManager.mPlayListener != null) {
            this.playManager.mPlayListener.onPlayInfoData(playId, vid, new TVKPlayDataInfo(playInfo));
        }
    }

    public void onPlayInfoSuccess(int playId, TVKCGIVideoInfo videoCgiInfo) {
        if (this.playManager.mPlayListener != null) {
            this.playManager.mPlayListener.onPlayInfoSuccess(playId, videoCgiInfo);
        }
    }

    public void onPlayInfoError(int playId, String errCode, String errMsg) {
        if (this.playManager.mPlayListener != null) {
            this.playManager.mPlayListener.onPlayInfoError(playId, errCode, errMsg);
        }
    }

    public void onPlayError(int playId, int errType, String errMsg) {
        if (this.playManager.mPlayListener != null) {
            this.playManager.mPlayListener.onPlayError(playId, errType, errMsg);
        }
    }

    public long getPlayerBufferLength() {
        if (this.playManager.mPlayListener != null) {
            return this.playManager.mPlayListener.getPlayerBufferLength();
        }
        // With no listener the result is 0, which a caller cannot tell apart from a real zero
        // buffer length. The same fallback applies to position, clip number and remaining ad time
        // below.
        return 0;
    }

    public long getCurrentPosition() {
        if (this.playManager.mPlayListener != null) {
            return this.playManager.mPlayListener.getCurrentPosition();
        }
        return 0;
    }

    public int getCurrentPlayClipNo() {
        if (this.playManager.mPlayListener != null) {
            return this.playManager.mPlayListener.getCurrentPlayClipNo();
        }
        return 0;
    }

    public long getAdvRemainTime() {
        if (this.playManager.mPlayListener != null) {
            return this.playManager.mPlayListener.getAdvRemainTime();
        }
        return 0;
    }

    public void onCurrentPlayClipDownLoadFinish(int index, int fileId) {
        if (this.playManager.mPlayListener != null) {
            this.playManager.mPlayListener.onCurrentPlayClipDownLoadFinish(index, fileId);
        }
    }

    public void onCurrentPlayClipConnectFailed(int errCode) {
        if (this.playManager.mPlayListener != null) {
            this.playManager.mPlayListener.onCurrentPlayClipConnectFailed(errCode);
        }
    }

    public void onCurrentPlayClipConnectSuccess(int connect) {
        if (this.playManager.mPlayListener != null) {
            this.playManager.mPlayListener.onCurrentPlayClipConnectSuccess(connect);
        }
    }

    public void onCurrentVideoAllDownloadFinish(int fileId) {
        if (this.playManager.mPlayListener != null) {
            this.playManager.mPlayListener.onCurrentVideoAllDownloadFinish(fileId);
        }
    }

    public void onLoopVideoStartPlay(String videoFormat) {
        if (this.playManager.mPlayListener != null) {
            this.playManager.mPlayListener.onLoopAdvStartPlay(videoFormat);
        }
    }

    public void onLoopAdvStartPlay(String vid) {
        if (this.playManager.mPlayListener != null) {
            this.playManager.mPlayListener.onLoopAdvStartPlay(vid);
        }
    }

    public void onPlayByUrlError(String url, String msg) {
        if (this.playManager.mPlayListener != null) {
            this.playManager.mPlayListener.onPlayByUrlError(url, msg);
        }
    }

    public void onPlayRequestError(String url, int code) {
        if (this.playManager.mPlayListener != null) {
            this.playManager.mPlayListener.onPlayRequestError(url, code);
        }
    }

    public void onPlayCallback(int playId, List currentPlayCDNURLList) {
        // The listener check comes first, so with no listener the list is never examined. With a
        // listener, one to three entries give a call with null in the unused slots, and any other
        // size gives none.
        if (this.playManager.mPlayListener != null && !currentPlayCDNURLList.isEmpty()) {
            if (currentPlayCDNURLList.size() == 1) {
                this.playManager.mPlayListener.onPlayCallback(playId, (String) currentPlayCDNURLList.get(0), null, null);
            } else if (currentPlayCDNURLList.size() == 2) {
                this.playManager.mPlayListener.onPlayCallback(playId, (String) currentPlayCDNURLList.get(0), (String) currentPlayCDNURLList.get(1), null);
            } else if (currentPlayCDNURLList.size() == 3) {
                this.playManager.mPlayListener.onPlayCallback(playId, (String) currentPlayCDNURLList.get(0), (String) currentPlayCDNURLList.get(1), (String) currentPlayCDNURLList.get(2));
            }
        }
    }

    public void onCurrentPlayCDNURLCallBack(int index, String url) {
        // Unlike the other callbacks, this one does not depend on mPlayListener. A non-null url is
        // stored by index in the helper even when no listener is set.
        if (url != null) {
            TVKDownloadProxyAIDLHelper.getInstance().setCurrentPlayURL(index, url);
        }
    }

    public String getPlayInfo(int uiType) {
        // A null result here means that no listener is set, not that the listener returned
        // nothing.
        if (this.playManager.mPlayListener == null) {
            return null;
        }
        return this.playManager.mPlayListener.getPlayInfo(uiType);
    }
}
