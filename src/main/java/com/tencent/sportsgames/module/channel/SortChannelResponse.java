/*
 * Handles the reply to the account's channel-order request, in which the server sends a list of
 * channel ids. The ids are turned into ChannelModel objects through getChannel and stored as the
 * handler's mSortChannels. When the server holds no order but a local one exists, the local order
 * is reported instead and pushed to the server without a callback. On success, both the order and
 * the current mTop value go to the account cache; malformed replies and network failures reach the
 * callback as onFail.
 */
package com.tencent.sportsgames.module.channel;

import com.tencent.sportsgames.helper.cache.CacheHelper;
import com.tencent.sportsgames.helper.fastjson.Fast;
import com.tencent.sportsgames.model.base.BaseArray;
import com.tencent.sportsgames.model.base.BaseObject;
import com.tencent.sportsgames.model.discovery.ChannelModel;
import com.tencent.sportsgames.network.MyTextHttpResponseHandler;
import com.tencent.sportsgames.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

final class SortChannelResponse extends MyTextHttpResponseHandler {
    final ChannelHandler handler;
    final ChannelHandler.CallBack callback;

    SortChannelResponse(ChannelHandler owner, ChannelHandler.CallBack callBack) {
        super();
        handler = owner;
        callback = callBack;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, String responseString) {
        super.onSuccess(statusCode, headers, responseString);
        // The parse expects an outer BaseArray whose first element is a BaseObject wrapping a list
        // of id strings.
        BaseArray baseArray = Fast
                .parseObject(responseString, new SortChannelTypeReference(this));

        Logger.log("11111", "第一步返回");

        if (baseArray != null && baseArray.ret == 0
                && baseArray.data != null
                && baseArray.data.size() > 0) {
            Logger.log("11111","第二步返回");
            BaseObject baseObj = (BaseObject) baseArray.data.get(0);
            if (baseObj != null && baseObj.ret == 0
                    && baseObj.data != null) {
                List fragmentList = (List) baseObj.data;
                // An empty server list with a non-empty mLocalChannels uploads the local order and
                // returns early, leaving mSortChannels and the account cache as they were. The
                // callback receives mLocalChannels itself.
                if(fragmentList.size() == 0
                        && handler.mLocalChannels.size() >0){
                    Logger.log("11111","读取本地");
                    if (callback != null) {
                        callback.onSuccess(handler.mLocalChannels,false);
                    }
                    handler.setRemoteSortChannel(handler.mLocalChannels, null);
                    return;
                }
                if(fragmentList.size() == 0
                        && handler.mLocalChannels.size() >0){
                    Logger.log("11111","读取本地");
                    if (callback != null) {
                        callback.onSuccess(handler.mLocalChannels,false);
                    }
                    handler.setRemoteSortChannel(handler.mLocalChannels, null);
                    return;
                }
                // An empty server list with no local order reaches this point and leaves
                // mSortChannels empty.
                if (handler.mSortChannels == null) {
                    handler.mSortChannels = new ArrayList<>();
                }
                // The list is cleared in place, so anyone holding it sees the new order.
                handler.mSortChannels.clear();
                Logger.log("11111", "读取全部频道");
                int size = fragmentList.size();
                // Ids resolve against mAllChannels, or against the built-in list while that is
                // empty, and unknown ids are dropped. For example, ids x, y, z where only x and z
                // are known give a two-entry order.
                for (int i = 0; i <size; i++) {
                    Logger.log("11111", "内容：" + ((String) fragmentList.get(i)));
                    ChannelModel channel = handler.getChannel((String) fragmentList.get(i));
                    Logger.log("11111", "频道：" + channel);
                    if (channel != null) {
                        handler.mSortChannels.add(channel);
                    }
                }

                Logger.log("11111", "读远端完毕");
                if (callback != null) {
                    Logger.log("11111", "进入");
                    callback.onSuccess(handler.mSortChannels,false);
                }
                // Written after the callback. mTop is saved unchanged from memory, so the cache
                // holds both entries that afterLoginInit reads.
                CacheHelper.putAccountCache(CacheHelper.getAccountCacheKey(ChannelHandler.SORT_CHANNEL_KEY), handler.mSortChannels);
                CacheHelper.putAccountCache(CacheHelper.getAccountCacheKey(ChannelHandler.TOP_CHANNEL_KEY), String.valueOf(handler.mTop));
            }else{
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
