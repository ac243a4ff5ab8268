/*
 * Handles the reply to the order-change request. A parsed body with ret 0 hands the order that was
 * sent back to the callback as fresh data, while any other body or a network failure reports
 * onFail. The handler's lists and cache are not touched here, because setSortChannel already
 * stored the order locally.
 */
package com.tencent.sportsgames.module.channel;

import com.tencent.sportsgames.helper.fastjson.Fast;
import com.tencent.sportsgames.model.base.BaseArray;
import com.tencent.sportsgames.network.MyTextHttpResponseHandler;

import java.util.List;

import org.apache.http.Header;

final class RemoteSortResponse extends MyTextHttpResponseHandler {
    final ChannelHandler handler;
    final ChannelHandler.CallBack callback;
    final List channels;

    RemoteSortResponse(ChannelHandler owner, ChannelHandler.CallBack callBack, List list) {
        super();
        handler = owner;
        callback = callBack;
        channels = list;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, String responseString) {
        super.onSuccess(statusCode, headers, responseString);
        BaseArray baseArray = Fast.parseObject(responseString, new RemoteSortTypeReference(this));
        // Only ret is checked; the data field of the reply is not read.
        if (baseArray != null && baseArray.ret == 0) {
            if (callback != null) {
                callback.onSuccess(channels,false);
            }
        } else {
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
