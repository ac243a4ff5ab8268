/*
 * Handles the reply to the all-channels request. The body is parsed into a nested BaseArray. When
 * the outer result and its first inner result both have ret 0 and the inner list is non-empty, the
 * owner's mAllChannels is refilled and passed to the callback as fresh data (isCached false). The
 * list is then written to the disk cache under ALL_CHANNEL_KEY, where reInit reads it back. Any
 * other body, and any network failure, reaches the callback as onFail, and onFinish is forwarded
 * after either path.
 */
package com.tencent.sportsgames.module.channel;

import com.blankj.utilcode.util.CacheDiskUtils;
import com.tencent.sportsgames.helper.fastjson.Fast;
import com.tencent.sportsgames.model.base.BaseArray;
import com.tencent.sportsgames.network.MyTextHttpResponseHandler;
import com.tencent.sportsgames.util.Logger;

import org.apache.http.Header;

final class AllChannelResponse extends MyTextHttpResponseHandler {
    final ChannelHandler handler;
    final ChannelHandler.CallBack callback;

    AllChannelResponse(ChannelHandler owner, ChannelHandler.CallBack callBack) {
        super();
        handler = owner;
        callback = callBack;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, String responseString) {
        super.onSuccess(statusCode, headers, responseString);
        // The type reference gives the parser the full generic shape: an outer BaseArray whose
        // elements are BaseArrays of ChannelModel. That shape is what lets the cast below treat
        // element 0 as a BaseArray.
        BaseArray baseArray = Fast.parseObject(responseString, new AllChannelTypeReference(this));
        Logger.log("11111", "获取全部频道网络返回");

        // The outer ret must be 0 and data must hold at least one element; only element 0 is read,
        // and any further elements are ignored.
        if (baseArray != null && baseArray.ret == 0
                && baseArray.data != null
                && baseArray.data.size() > 0) {
            BaseArray channelModels = (BaseArray) baseArray.data.get(0);
            if (channelModels != null && channelModels.ret == 0
                    && channelModels.data != null) {
                // An inner list that parses but is empty counts as a failure, so an existing
                // mAllChannels is kept instead of being wiped.
                if (channelModels.data.size() > 0) {
                    Logger.log("11111","数据校验成功");
                    // The list is cleared and refilled in place, so anyone already holding the
                    // list returned by getAllChannel() sees the new content.
                    handler.mAllChannels.clear();
                    handler.mAllChannels.addAll(channelModels.data);
                    Logger.log("11111", "频道获取成功"+handler.mAllChannels.toString());
                    if (callback != null) {
                        // The callback runs before the disk write, with the same live list object
                        // that is then cached.
                        callback.onSuccess(handler.mAllChannels,false);
                    }
                    CacheDiskUtils.getInstance().put(ChannelHandler.ALL_CHANNEL_KEY, handler.mAllChannels);
                }else{
                    if (callback != null) {
                        callback.onFail();
                    }
                }

            } else {
                if (callback != null) {
                    callback.onFail();
                }
            }
        }else{
            if (callback != null) {
                callback.onFail();
            }
        }
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        if (callback != null) {
            callback.onFail();
        }
    }

    @Override
    public final void onFinish() {
        super.onFinish();
        if (callback != null) {
            callback.onFinish();
        }
    }
}
