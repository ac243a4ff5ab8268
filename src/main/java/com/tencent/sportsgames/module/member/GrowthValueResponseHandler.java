/*
 * Checks the reply at two levels before answering. The outer BaseArray must parse with ret 0 and a
 * non-null first entry, and then that entry must have ret 0. An outer failure reports the outer
 * ret and msg (-1 and null when nothing parsed), an inner failure reports the entry's own ret and
 * msg, and a transport failure reports the HTTP status and body.
 */
package com.tencent.sportsgames.module.member;

import com.alibaba.fastjson.TypeReference;
import com.tencent.sportsgames.base.network.RequestCallback;
import com.tencent.sportsgames.helper.fastjson.Fast;
import com.tencent.sportsgames.model.base.BaseArray;
import com.tencent.sportsgames.model.base.BaseObject;
import com.tencent.sportsgames.network.MyTextHttpResponseHandler;

import java.util.HashMap;

import org.apache.http.Header;

/**
 * Hands the growth values of the reply's first entry (Point.getGrowthValue) to the callback.
 */
final class GrowthValueResponseHandler extends MyTextHttpResponseHandler {
    final UserGrowHandler handler;
    final RequestCallback<HashMap<String, String>> callBack;

    GrowthValueResponseHandler(UserGrowHandler handler, RequestCallback<HashMap<String, String>> callBack) {
        this.handler = handler;
        this.callBack = callBack;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, String responseBody) {
        super.onSuccess(statusCode, headers, responseBody);
        BaseArray<BaseObject<HashMap<String, String>>> retObject = Fast.parseObject(responseBody,
                new TypeReference<BaseArray<BaseObject<HashMap<String, String>>>>() {});
        // Without a callback the reply is parsed but nothing else happens; unlike
        // WarReportResponseHandler, this handler stores nothing.
        if (callBack == null) {
            return;
        }
        if (retObject == null || retObject.ret != 0 || retObject.data == null || retObject.data.isEmpty()
                || retObject.data.get(0) == null) {
            callBack.onFail(retObject == null ? -1 : retObject.ret, retObject == null ? null : retObject.msg);
            return;
        }
        BaseObject<HashMap<String, String>> first = retObject.data.get(0);
        if (first.ret != 0) {
            callBack.onFail(first.ret, first.msg);
            return;
        }
        // first.data may be null when the entry carries no data; it is passed on as is.
        callBack.onSuccess(first.data);
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        if (callBack != null) {
            callBack.onFail(statusCode, responseString);
        }
    }
}
