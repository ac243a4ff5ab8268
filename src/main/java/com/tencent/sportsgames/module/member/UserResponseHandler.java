/*
 * Reads the two-level envelope of the follow reply and tells the optional CallBack whether it
 * succeeded.
 */
package com.tencent.sportsgames.module.member;

import com.tencent.sportsgames.helper.fastjson.Fast;
import com.tencent.sportsgames.model.base.BaseArray;
import com.tencent.sportsgames.model.base.BaseObject;
import com.tencent.sportsgames.network.MyTextHttpResponseHandler;

import org.apache.http.Header;

final class UserResponseHandler extends MyTextHttpResponseHandler {
    final UserHandler handler;
    final UserHandler.CallBack callBack;

    UserResponseHandler(UserHandler handler, UserHandler.CallBack callBack) {
        this.handler = handler;
        this.callBack = callBack;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, String responseBody) {
        super.onSuccess(statusCode, headers, responseBody);
        BaseArray<BaseObject<String>> retObject = Fast.parseObject(responseBody, new UserTypeReference(this));

        // The outer envelope needs ret 0 and at least one entry; only entry 0 is checked.
        if (retObject == null || retObject.ret != 0 || retObject.data == null || retObject.data.size() <= 0) {
            if (callBack != null) {
                callBack.onFail();
            }
            return;
        }

        BaseObject<String> mem_model = retObject.data.get(0);
        // Only the inner ret decides success. Its data is never read, so a reply with ret 0 and no
        // data still calls onSuccess.
        if (mem_model == null || mem_model.ret != 0 ) {
            if (callBack != null) {
                callBack.onFail();
            }
        } else {
            if (callBack != null) {
                callBack.onSuccess();
            }
        }
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        // callBack gets no event here, nor from onFinish below, so callers cannot rely on
        // receiving onFail or onFinish.
        super.onFailure(statusCode, headers, responseString, throwable);
    }

    @Override
    public final void onFinish() {
        super.onFinish();
    }
}
