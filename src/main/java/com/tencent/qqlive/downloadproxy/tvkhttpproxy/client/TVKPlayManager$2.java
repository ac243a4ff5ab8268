/*
 * Handles the reply to a JCE video-info request made for one play. It reports the outcome and
 * retries after syncing with the server clock when the server signals a time-check failure. Any
 * other typed reply is cached, and playback then starts from it. The same instance is passed back
 * as the listener for each retry, so the attempt counter, play id and start time carry across
 * attempts. A missing or wrongly typed reply ends in an error report and an onPlayInfoError call
 * instead.
 */
package com.tencent.qqlive.downloadproxy.tvkhttpproxy.client;

import android.content.Context;
import android.os.SystemClock;

import com.tencent.qqlive.downloadproxy.tvkhttpproxy.api.TVKTencentDownloadProxy;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.ITVKPlayListener;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.model.TVKVinfoResultJson;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.utils.TVKUtils;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.vinfo.TVKCGICheckTime;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.vinfo.TVKCGIReport;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.vinfo.TVKVinfoCacheManager;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.vinfo.TVKVinfoRequestJCE;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.vinfo.TVKVinfoRequestParams;
import com.tencent.qqlive.multimedia.TVKSDKMgr;
import com.tencent.qqlive.ona.protocol.jce.TVK_GetInfoResponse;

import java.util.Map;

class TVKPlayManager$2 implements TVKSDKMgr.OnResponseListener {
    /**
     * Starts at 3 and drops by one for each typed reply. A retry happens only while the value is
     * still at least 0 after the drop.
     */
    private int tryCnt;
    private int playId;
    private long startRequestTime;
    final Map requestExtParamsMap;
    final String vid;
    final String format;
    final boolean isCharge;
    final Map mapExtParam;
    final ITVKPlayListener playListener;
    final Map extraParamsMap;
    final TVKPlayManager playManager;
    final Context context;
    final int dlType;
    final TVKVinfoRequestJCE vinfoRequestJCE;
    final TVKVinfoRequestParams params;

    TVKPlayManager$2(TVKPlayManager playManager, TVKVinfoRequestJCE vinfoRequestJCE, TVKVinfoRequestParams params, Map requestExtParamsMap, String vid, String format, boolean isCharge, Map mapExtParam, Context context, int dlType, ITVKPlayListener playListener, Map extraParamsMap) {
        this.playManager = playManager;
        this.vinfoRequestJCE = vinfoRequestJCE;
        this.params = params;
        this.requestExtParamsMap = requestExtParamsMap;
        this.vid = vid;
        this.format = format;
        this.isCharge = isCharge;
        this.mapExtParam = mapExtParam;
        this.context = context;
        this.dlType = dlType;
        this.playListener = playListener;
        this.extraParamsMap = extraParamsMap;
        this.tryCnt = 3;
        // Taken from the manager's GlobalId when the listener is built. Every callback and cache
        // entry for this request uses that id, even if GlobalId changes later.
        this.playId = TVKPlayManager.GlobalId;
        // Set once and not reset on retry, so the duration reported covers every attempt.
        this.startRequestTime = System.currentTimeMillis();
    }

    public void onResponse(int errcode, Object response) {
        TVKUtils.printTag("TVKPlayManager.java", 0, 4, "downloadProxy", "[yhl_test]startPlay jce getvinfo response:errcode:" + errcode + ",response:" + (response != null ? new TVKVinfoResultJson((TVK_GetInfoResponse) response).toString() : "null"));
        // If the reply is not usable, the error string is built from two fixed numbers and the
        // error code; for example, errcode 7 gives "101;1403000.7". With no listener, only the
        // report is sent.
        if (response == null || !(response instanceof TVK_GetInfoResponse)) {
            TVKCGIReport.getInstance().Report(TVKTencentDownloadProxy.getApplicationContext(), 1, 0, this.vid, this.format, this.isCharge ? 1 : 0, System.currentTimeMillis() - this.startRequestTime, 0, errcode, 0, 0, 2, this.playManager.getCurrentVersion());
            if (this.playListener != null) {
                this.playListener.onPlayInfoError(this.playId, String.format("%d;%d.%d", new Object[]{Integer.valueOf(101), Integer.valueOf(1403000), Integer.valueOf(errcode)}), null);
                return;
            }
            return;
        }
        // Worked through: successive replies see tryCnt at 2, 1, 0 and then -1. So at most three
        // retries follow the first request before a time-check failure falls through to the normal
        // path.
        this.tryCnt--;
        TVK_GetInfoResponse getInfoResponse = (TVK_GetInfoResponse) response;
        // Server time check failed: sync with the server's time and key, then retry while attempts remain
        if (getInfoResponse.result.errType == 85 && getInfoResponse.result.errCode == -3 && this.tryCnt >= 0) {
            TVKCGICheckTime.mServerTime = getInfoResponse.result.serverTime;
            TVKCGICheckTime.mRandKey = getInfoResponse.result.randKey;
            TVKCGICheckTime.mElapsedRealTime = SystemClock.elapsedRealtime();
            // Passing this as the listener keeps the counter, play id and start time for the next
            // reply.
            this.vinfoRequestJCE.request(this.params, (String) this.requestExtParamsMap.get("previd"), (String) this.requestExtParamsMap.get("flowId"), this.requestExtParamsMap, this);
            return;
        }
        // Reached by any typed reply that is not retried, including a time-check failure once
        // retries are used up. The server's errType and errCode go into the report.
        TVKCGIReport.getInstance().Report(TVKTencentDownloadProxy.getApplicationContext(), 1, 0, this.vid, this.format, this.isCharge ? 1 : 0, System.currentTimeMillis() - this.startRequestTime, 2, 0, getInfoResponse.result.errType, getInfoResponse.result.errCode, 2, this.playManager.getCurrentVersion());
        // The result is cached under two keys, the string form of mapExtParam and the play id,
        // before playback starts from its JSON form.
        TVKVinfoCacheManager.getInstance().setVinfoResult(this.mapExtParam.toString(), getInfoResponse);
        TVKVinfoCacheManager.getInstance().setVinfoResult(this.playId, getInfoResponse);
        this.playManager.startPlayByVinfo(this.context, this.playId, this.dlType, "", this.vid, this.format, this.playListener, this.extraParamsMap, new TVKVinfoResultJson(getInfoResponse).toString());
    }
}
