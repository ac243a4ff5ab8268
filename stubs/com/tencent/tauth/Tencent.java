// Stand-in for the QQ connect SDK (not served by any registry; QQ sign-in is not rebuilt). A login
// answers through the app's listener with the account of the settings file
// stubs/com/tencent/tauth/account.properties (another file through the system property
// "qq.account"), and with a cancel when that file holds no openid. Shares are taken and answered
// as done.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class Tencent {
    private final QQToken token;

    private Tencent(String appId) {
        token = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /** The account of the settings file; empty when the file is missing or has none. */
    public static Properties account() {
        Properties properties = new Properties();
        try (InputStream in = new FileInputStream(System.getProperty("qq.account", "stubs/com/tencent/tauth/account.properties"))) {
            properties.load(in);
        } catch (IOException e) {
            // no file: no account
        }
        return properties;
    }

    public int login(Activity activity, String scope, final IUiListener listener) {
        Properties account = account();
        final String openId = account.getProperty("openid", "");
        final JSONObject response = new JSONObject();
        try {
            response.put("ret", 0);
            response.put("openid", openId);
            response.put("access_token", account.getProperty("access_token", ""));
            response.put("expires_in", account.getProperty("expires_in", "7776000"));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (openId.isEmpty()) {
                listener.onCancel();
            } else {
                listener.onComplete(response);
            }
        });
        return 0;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public String getOpenId() {
        return token.getOpenId();
    }

    public String getAccessToken() {
        return token.getAccessToken();
    }

    public long getExpiresIn() {
        return token.getExpireTime();
    }

    public QQToken getQQToken() {
        return token;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        answerShare(listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        answerShare(listener);
    }

    private static void answerShare(final IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(new JSONObject()));
    }

    /** The stand-in answers through the listener at once, so no activity result is its own. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public static boolean handleResultData(Intent data, IUiListener listener) {
        return false;
    }
}
