/*
 * Handles the server-list reply started by AreaHandler.requestAreaInfo and writes results back
 * into AreaHandler's shared maps and disk cache. On success it strips whitespace and parses mobile
 * or PC data depending on isMobile. Non-null results are stored in memory and on disk for
 * cacheTime, and then both maps go to the callback. On failure it issues a new request through
 * AreaHandler and counts it in the shared tryTimes until the limit, then reports onFail.
 */
package com.tencent.sportsgames.module.area;

import android.text.TextUtils;

import com.blankj.utilcode.util.CacheDiskUtils;
import com.tencent.sportsgames.network.MyTextHttpResponseHandler;
import com.tencent.sportsgames.util.AreaUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

final class AreaInfoResponseHandler extends MyTextHttpResponseHandler {
    final AreaHandler areaHandler;
    final boolean isMobile;
    final String gameId;
    final AreaHandler.CallBack callBack;

    AreaInfoResponseHandler(AreaHandler areaHandler, boolean isMobile, String gameId, AreaHandler.CallBack callBack) {
        this.areaHandler = areaHandler;
        this.isMobile = isMobile;
        this.gameId = gameId;
        this.callBack = callBack;
    }

    public final void onSuccess(int statusCode, Header[] headers, String responseString) {
        super.onSuccess(statusCode, headers, responseString);
        // Reset before the body is checked, so even an empty reply ends the retry sequence.
        this.areaHandler.tryTimes = 0;
        // With an empty body neither onSuccess nor onFail reaches the callback.
        if (!TextUtils.isEmpty(responseString)) {
            List list;
            // Removes every whitespace character anywhere in the text, including inside quoted
            // values, before parsing.
            String replaceAll = responseString.replaceAll("\\s", "");
            if (this.isMobile) {
                list = AreaUtil.parseMobileAreaData(replaceAll);
                // If parsing returns null, the maps keep their previous contents, but the callback
                // below still fires, possibly without an entry for gameId.
                if (list != null) {
                    this.areaHandler.mobileArea.put(this.gameId, list);
                    // The parsed list is copied into an ArrayList, which is Serializable, so it
                    // matches the cache's Serializable put.
                    ArrayList cacheList = new ArrayList(list);
                    CacheDiskUtils.getInstance().put(AreaHandler.MOBILE_AREA + this.gameId, cacheList, this.areaHandler.cacheTime);
                }
            } else {
                list = AreaUtil.parsePCAreaData(replaceAll);
                if (list != null) {
                    this.areaHandler.pcArea.put(this.gameId, list);
                    ArrayList cacheList = new ArrayList(list);
                    CacheDiskUtils.getInstance().put(AreaHandler.PC_AREA + this.gameId, cacheList, this.areaHandler.cacheTime);
                }
            }
            if (this.callBack != null) {
                this.callBack.onSuccess(this.areaHandler.mobileArea, this.areaHandler.pcArea);
            }
        }
    }

    public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        // At most three retries, then onFail. The counter lives on AreaHandler; a success or the
        // last failure resets it for the next request.
        if (this.areaHandler.tryTimes < 3) {
            // The retry reuses the same gameId, platform and callback, so the eventual outcome
            // still reaches the original caller.
            this.areaHandler.requestAreaInfo(this.gameId, this.isMobile, this.callBack);
            AreaHandler areaHandler = this.areaHandler;
            areaHandler.tryTimes++;
        } else {
            // Trace: tryTimes goes 0→1→2→3 over three retries, and the fourth failed request lands
            // here, so four requests are made in total before onFail.
            this.areaHandler.tryTimes = 0;
            if (this.callBack != null) {
                this.callBack.onFail();
            }
        }
    }

    public final void onFinish() {
        super.onFinish();
    }
}
