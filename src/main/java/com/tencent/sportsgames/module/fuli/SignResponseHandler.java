/*
 * Interprets the sign-in reply for SignHandler and passes the outcome to the caller's CallBack,
 * which may be null.
 */
package com.tencent.sportsgames.module.fuli;

import com.tencent.sportsgames.helper.fastjson.Fast;
import com.tencent.sportsgames.model.base.UlinkBaseObject;
import com.tencent.sportsgames.network.MyTextHttpResponseHandler;

import org.apache.http.Header;

 final class SignResponseHandler extends MyTextHttpResponseHandler {
    final SignHandler signHandler;
    final SignHandler.CallBack callBack;

    SignResponseHandler(SignHandler signHandler, SignHandler.CallBack callBack) {
        this.signHandler = signHandler;
        this.callBack = callBack;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, String responseBody) {
        super.onSuccess(statusCode, headers, responseBody);

        UlinkBaseObject retObject = Fast.parseObject(responseBody, new SignTypeReference(this));

        // The outer envelope must have ret 0 and a jData body; anything else, including text that
        // does not parse, is a failure.
        if (retObject == null || retObject.ret != 0 || retObject.jData == null) {
            if (callBack != null) {
                callBack.onFail();
            }
            return;
        }
        UlinkBaseObject.JData data = retObject.jData;
        // Only a positive package count is a success: ret 0 with iPackageNum 5 calls onSuccess(5).
        // The flag is set after the callback, so code run inside onSuccess still sees TodayStatus
        // 0.
        if(data.ret == 0 && data.iPackageNum > 0){
            if (callBack != null) {
                callBack.onSuccess(data.iPackageNum);
            }
            SignHandler.TodayStatus = 1;
        }else{
            // ret 0 with a count of 0 marks the day done but still reports onFail. A nonzero inner
            // ret leaves the flag alone, so a later call tries again.
            if(data.ret == 0 && data.iPackageNum == 0){
                SignHandler.TodayStatus = 1;
            }
            if (callBack != null) {
                callBack.onFail();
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
