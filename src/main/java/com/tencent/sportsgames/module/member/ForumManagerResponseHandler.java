/*
 * Unwraps the moderator-status reply into ForumManagerHandler's shared list and reports to the
 * optional CallBack. The reply is a list whose first entry holds the records as JSON strings.
 */
package com.tencent.sportsgames.module.member;

import com.alibaba.fastjson.JSONObject;
import com.tencent.sportsgames.helper.fastjson.Fast;
import com.tencent.sportsgames.model.base.BaseArray;
import com.tencent.sportsgames.network.MyTextHttpResponseHandler;

import java.util.Map;

import org.apache.http.Header;

final class ForumManagerResponseHandler extends MyTextHttpResponseHandler {
    final ForumManagerHandler handler;
    final ForumManagerHandler.CallBack callBack;

    ForumManagerResponseHandler(ForumManagerHandler handler, ForumManagerHandler.CallBack callBack) {
        this.handler = handler;
        this.callBack = callBack;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, String responseBody) {
        super.onSuccess(statusCode, headers, responseBody);
        BaseArray<BaseArray<String>> retObject = Fast.parseObject(responseBody, new ForumManagerTypeReference(this));

        // The outer envelope needs ret 0 and at least one entry; only entry 0 is read.
        if (retObject == null || retObject.ret != 0 || retObject.data == null || retObject.data.size() <= 0) {
            if (callBack != null) {
                callBack.onFail();
            }
            return;
        }


        BaseArray<String> retObj = retObject.data.get(0);
        if (retObj == null || retObj.ret != 0 || retObj.data == null) {
            if (callBack != null) {
                callBack.onFail();
            }
        } else {
            // The list is cleared in place before parsing, so anyone holding it sees the new
            // records. A parse error midway leaves the records parsed so far, and the method still
            // ends in onSuccess.
            handler.forumManager.clear();
            try {
                for (String item: retObj.data){

                    JSONObject jObject = JSONObject.parseObject(item);

                    // A fastjson JSONObject is a Map; it is stored here through a raw cast, with
                    // its values as parsed.
                    handler.forumManager.add((Map) jObject);
                }
            }catch (Exception e){
                e.printStackTrace();
            }

            if (callBack != null) {
                // cache is false because the data came fresh from the network, unlike the
                // in-memory path in ForumManagerHandler.
                callBack.onSuccess(handler.forumManager,false);
            }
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
