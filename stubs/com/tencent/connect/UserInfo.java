// Stand-in for the QQ connect SDK's user-info call (sign-in is not rebuilt; see
// com.tencent.tauth.Tencent): answers with the nickname and avatar of the same settings file, or
// with an error when the token has no openid.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Properties;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(final IUiListener listener) {
        Properties account = Tencent.account();
        final JSONObject response = new JSONObject();
        try {
            response.put("ret", 0);
            response.put("nickname", account.getProperty("nickname", ""));
            response.put("figureurl_qq_1", account.getProperty("figureurl_qq_1", ""));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        final boolean signedIn = token.getOpenId() != null && token.getOpenId().equals(account.getProperty("openid"));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (signedIn) {
                listener.onComplete(response);
            } else {
                listener.onError(new UiError(100030, "not signed in", token.getOpenId()));
            }
        });
    }
}
