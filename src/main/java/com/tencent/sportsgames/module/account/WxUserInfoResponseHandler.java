/*
 * Handles the WeChat profile reply, the final login step. It combines the token info carried from
 * the previous step with the nickname and avatar from the reply into a WxAccount and reports it
 * through onLoginSuccess. A null result, a non-empty errmsg, a parse exception or a network
 * failure report onLoginFailed instead.
 */
package com.tencent.sportsgames.module.account;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tencent.sportsgames.model.wx.WxAccessTokenInfo;
import com.tencent.sportsgames.model.wx.WxUserInfoResult;
import com.tencent.sportsgames.network.MyTextHttpResponseHandler;

import org.apache.http.Header;

final class WxUserInfoResponseHandler extends MyTextHttpResponseHandler {
    final WXLoginHandler wxLoginHandler;
    final WxAccessTokenInfo info;

    WxUserInfoResponseHandler(WXLoginHandler handler, WxAccessTokenInfo info) {
        super();
        this.wxLoginHandler = handler;
        this.info = info;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, String responseString) {
        super.onSuccess(statusCode, headers, responseString);

        try {
            WxUserInfoResult wuir = JSONObject.parseObject(responseString, WxUserInfoResult.class);
            // Any errmsg text marks a failure, even when profile fields are also present.
            if (wuir == null || !TextUtils.isEmpty(wuir.errmsg)) {
                wxLoginHandler.onLoginFailed("wx requestWxUserInfo error " + ((wuir == null) ? "wuir is empty" : wuir.errmsg));
                return;
            }

            // expires_in arrives in seconds and becomes an absolute millisecond deadline. For
            // example, a current time of 1,000,000 ms and expires_in 7200 give 1,000,000 +
            // 7,200,000 = 8,200,000, which isNeedRefresh compares with the clock.
            long time = System.currentTimeMillis();
            WxAccount acc = new WxAccount(info.openid, info.access_token, info.refresh_token, time, time + info.expires_in * 1000L);
            // The same nickname and avatar fill both the general profile fields and the
            // wx-specific ones.
            acc.setNickName(wuir.nickname);
            acc.setImgUrl(wuir.headimgurl);
            acc.setWxNickName(wuir.nickname);
            acc.setWxImgUrl(wuir.headimgurl);

            this.wxLoginHandler.onLoginSuccess(acc);
        } catch (Exception e) {
            e.printStackTrace();
            wxLoginHandler.onLoginFailed("wx requestWxUserInfo error " + e.getMessage());
        }
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        wxLoginHandler.onLoginFailed("wx requestToken error : network error");
    }

    @Override
    public final void onFinish() {
        super.onFinish();
    }
}
