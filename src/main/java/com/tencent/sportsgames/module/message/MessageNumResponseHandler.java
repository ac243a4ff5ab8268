/*
 * Turns the message-count reply into one total. The outer ret and the first entry's ret must be 0
 * and the entry's map must be non-null, or else the callback's onFail runs. The sum is stored
 * through MessageHandler.setMessageNum before onSuccess gets it, with false as the second
 * argument. onFinish is forwarded to the callback as well.
 */
package com.tencent.sportsgames.module.message;

import com.alibaba.fastjson.TypeReference;
import com.tencent.sportsgames.helper.fastjson.Fast;
import com.tencent.sportsgames.model.base.BaseArray;
import com.tencent.sportsgames.model.base.BaseObject;
import com.tencent.sportsgames.network.MyTextHttpResponseHandler;

import java.util.HashMap;

import org.apache.http.Header;

/**
 * Adds up the unread counts of the reply's first entry (one per kind of message, e.g.
 * {"MY_MESSAGE_COMM":"2","MY_MESSAGE_LIKE":"1"} gives 3) and keeps the sum.
 */
final class MessageNumResponseHandler extends MyTextHttpResponseHandler {
    final MessageHandler handler;
    final MessageHandler.CallBack callBack;

    MessageNumResponseHandler(MessageHandler handler, MessageHandler.CallBack callBack) {
        this.handler = handler;
        this.callBack = callBack;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, String responseBody) {
        super.onSuccess(statusCode, headers, responseBody);
        BaseArray<BaseObject<HashMap<String, String>>> retObject = Fast.parseObject(responseBody,
                new TypeReference<BaseArray<BaseObject<HashMap<String, String>>>>() {});
        if (retObject == null || retObject.ret != 0 || retObject.data == null || retObject.data.isEmpty()
                || retObject.data.get(0) == null || retObject.data.get(0).ret != 0 || retObject.data.get(0).data == null) {
            if (callBack != null) {
                callBack.onFail();
            }
            return;
        }
        int num = 0;
        // Any value that is not an integer, e.g. "two", fails the whole sum, so no partial count
        // is stored or reported.
        try {
            for (String count : retObject.data.get(0).data.values()) {
                // An empty map leaves num at 0, which is stored and reported like any other total.
                num += Integer.parseInt(count);
            }
        } catch (NumberFormatException e) {
            if (callBack != null) {
                callBack.onFail();
            }
            return;
        }
        handler.setMessageNum(num);
        if (callBack != null) {
            callBack.onSuccess(num, false);
        }
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        if (callBack != null) {
            callBack.onFail();
        }
    }

    @Override
    public final void onFinish() {
        super.onFinish();
        if (callBack != null) {
            callBack.onFinish();
        }
    }
}
