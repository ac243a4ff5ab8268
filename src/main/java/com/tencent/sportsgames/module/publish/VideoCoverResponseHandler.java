/*
 * Extracts the cover address for a publish callback. A reply counts only when it parses, its code
 * is 0 and it has a data object. Anything else, including an HTTP failure, ends in onFail, and
 * onFinish is passed on after either outcome.
 */
package com.tencent.sportsgames.module.publish;

import com.alibaba.fastjson.JSONObject;
import com.tencent.sportsgames.helper.fastjson.Fast;
import com.tencent.sportsgames.network.MyTextHttpResponseHandler;

import org.apache.http.Header;

/**
 * Reads the cover address from the video site's view reply ({"code":0,"data":{"pic":"..."}}).
 */
final class VideoCoverResponseHandler extends MyTextHttpResponseHandler {
    final PublishHandler handler;
    final PublishHandler.CallBack callBack;

    VideoCoverResponseHandler(PublishHandler handler, PublishHandler.CallBack callBack) {
        this.handler = handler;
        this.callBack = callBack;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, String responseBody) {
        super.onSuccess(statusCode, headers, responseBody);
        if (callBack == null) {
            return;
        }
        JSONObject reply = Fast.parseObject(responseBody, JSONObject.class);
        // fastjson's getIntValue gives 0 for a missing code, so a reply without code but with a
        // data object is still accepted.
        JSONObject data = reply == null || reply.getIntValue("code") != 0 ? null : reply.getJSONObject("data");
        if (data == null) {
            callBack.onFail();
            return;
        }
        // getString yields null when pic is absent, and that null reaches onSuccess.
        callBack.onSuccess(data.getString("pic"));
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
