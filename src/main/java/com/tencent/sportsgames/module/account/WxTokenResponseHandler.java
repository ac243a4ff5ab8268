/*
 * Handles the server's reply to the code-to-token request. A parsed reply with ret 0 and token
 * data moves login on to the profile request. Anything else, a parse exception or a network
 * failure ends the login through onLoginFailed.
 */
package com.tencent.sportsgames.module.account;

import com.alibaba.fastjson.JSONObject;
import com.tencent.sportsgames.model.base.BaseObject;
import com.tencent.sportsgames.model.wx.WxAccessTokenInfo;
import com.tencent.sportsgames.network.MyTextHttpResponseHandler;

import org.apache.http.Header;

final class WxTokenResponseHandler extends MyTextHttpResponseHandler {
    final WXLoginHandler wxLoginHandler;

    WxTokenResponseHandler(WXLoginHandler handler) {
        super();
        this.wxLoginHandler = handler;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, String responseString) {
        super.onSuccess(statusCode, headers, responseString);

        try {
            BaseObject<WxAccessTokenInfo> vo = JSONObject.parseObject(responseString, new WxTokenInfoType(this));
            // A non-zero ret counts as failure even when data is present.
            if (vo == null || vo.ret != 0 || vo.data == null) {
                this.wxLoginHandler.onLoginFailed("wx requestToken error return object is empty");
                return;
            }

            this.wxLoginHandler.requestWxUserInfo(vo.data);
        } catch (Exception e) {
            e.printStackTrace();
            this.wxLoginHandler.onLoginFailed("wx requestToken error" + e.getMessage());
        }
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        this.wxLoginHandler.onLoginFailed("wx requestToken error : network error");
    }
}
