/*
 * Refreshes a WeChat access token on a background thread. The constructor records the account and
 * the listener. run takes the class lock, copies this thread's account into the static field and
 * calls refreshToken. refreshToken either reports the still-valid token or makes a blocking GET to
 * the WeChat refresh_token endpoint and writes the new values back into that same WxAccount
 * object. The listener is therefore called on the refreshing thread, not on the thread that
 * started it.
 */
package com.tencent.sportsgames.module.account;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tencent.sportsgames.model.wx.WxAccessTokenInfo;
import com.tencent.sportsgames.network.MyHttpHandler;

import java.util.HashMap;

public class RefreshTokenThread extends Thread {
    /**
     * Static field read by refreshToken; each thread sets it to its own account before refreshing.
     */
    private static WxAccount account;
    private final WxAccount threadAccount;
    private OnTokenRefreshListener onTokenRefreshListener;

    /**
     * The class object is the same lock that refreshToken takes as a static synchronized method,
     * so setting the field and refreshing happen as one step relative to other threads.
     */
    @Override
    public void run() {
        try {
            synchronized (RefreshTokenThread.class) {
                RefreshTokenThread.account = threadAccount;
                refreshToken(onTokenRefreshListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Also writes the static field, so a direct refreshToken call made right after construction
     * sees this account.
     */
    public RefreshTokenThread(WxAccount account, OnTokenRefreshListener onTokenRefreshListener) {
        this.onTokenRefreshListener = onTokenRefreshListener;
        this.threadAccount = account;
        RefreshTokenThread.account = account;
    }

    public static synchronized void  refreshToken(final OnTokenRefreshListener onTokenRefreshListener) {
        try {
            // A null account throws here, and the catch turns that into onRefreshFailed.
            if (!account.isNeedRefresh()) {
                if (onTokenRefreshListener != null) {
                    onTokenRefreshListener.onLatestAccessToken(account);
                    return;
                }
            } else {

                // Without a stored refresh token no request is made, and the listener gets
                // onRefreshFailed.
                if (account != null && !TextUtils.isEmpty(account.getRefreshToken())) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("appid", "YOUR_WX_APP_ID");
                    params.put("grant_type", "refresh_token");
                    // The GET carries three query values: the app id, the grant type
                    // refresh_token, and the account's current refresh token.
                    params.put("refresh_token", account.getRefreshToken());
//              通过refreshtoken同步刷新
                    WxAccessTokenInfo info = JSONObject.parseObject(MyHttpHandler.getInstance().syncGet("https://api.weixin.qq.com/sns/oauth2/refresh_token", params), WxAccessTokenInfo.class);
                    // Only a response carrying an access token is accepted and its fields are stored.
                    if (info != null && !TextUtils.isEmpty(info.access_token)) {
                        account.setAccessToken(info.access_token);
                        account.setRefreshToken(info.refresh_token);
                        account.setLastRefreshTime(System.currentTimeMillis());
                        // info.expires_in is read as seconds and turned into an absolute time in
                        // milliseconds; for example, 7200 gives the current time plus 7,200,000.
                        account.setExpiresIn(System.currentTimeMillis() + info.expires_in * 1000L);
                        if (onTokenRefreshListener != null) {
                            onTokenRefreshListener.onLatestAccessToken(account);
                        }

                    } else {
                        if (onTokenRefreshListener != null) {
                            onTokenRefreshListener.onRefreshFailed();
                        }

                    }
                } else {
                    if (onTokenRefreshListener != null) {
                        onTokenRefreshListener.onRefreshFailed();
                    }
                }
            }
        } catch (Exception e) {
            // Network, parse and listener exceptions all end here, so a listener can get
            // onRefreshFailed even after onLatestAccessToken if that call threw.
            e.printStackTrace();
            if (onTokenRefreshListener != null) {
                onTokenRefreshListener.onRefreshFailed();
            }
        }
    }

}
