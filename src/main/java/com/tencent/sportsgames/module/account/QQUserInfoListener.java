/*
 * Receives the QQ user-info reply after login and turns it into a QQAccount for QQLoginHandler.
 * The account's openid, token and expiry come from the handler's mTencent session, while the
 * nickname and avatar come from the reply. A null or key-less reply, an SDK error or a cancel all
 * end in onLoginFailed rather than a separate cancel path.
 */
package com.tencent.sportsgames.module.account;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

final class QQUserInfoListener implements IUiListener {
    final QQLoginHandler qqLoginHandler;

    QQUserInfoListener(QQLoginHandler handler) {
        this.qqLoginHandler = handler;
    }

    @Override
    public final void onComplete(Object object) {
        if (null == object) {
            qqLoginHandler.onLoginFailed("QQ updateUserInfo response is null");
            return;
        }
        final JSONObject jsonResponse = (JSONObject) object;
        if (null != jsonResponse && jsonResponse.length() == 0) {
            qqLoginHandler.onLoginFailed("QQ updateUserInfo response length is 0");
            return;
        }

        QQAccount qqAccount = new QQAccount(qqLoginHandler.mTencent.getOpenId(),
                qqLoginHandler.mTencent.getAccessToken(), qqLoginHandler.mTencent.getExpiresIn());
        String nickname;
        String avatar;
        // If either key is missing, getString throws before any setter runs. The account is then
        // still passed to onLoginSuccess, but with no nickname or avatar set.
        try {
            nickname = jsonResponse.getString("nickname");
            avatar = jsonResponse.getString("figureurl_qq_1");
            qqAccount.setNickName(nickname);
            qqAccount.setImgUrl(avatar);
            qqAccount.setqNickName(nickname);
            qqAccount.setImgUrl(avatar);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        qqLoginHandler.onLoginSuccess(qqAccount);
    }

    @Override
    public final void onError(UiError uiError) {
        qqLoginHandler.onLoginFailed("updateUserInfo error:"
                + uiError.errorMessage + uiError.errorDetail);
    }

    @Override
    public final void onCancel() {
        qqLoginHandler.onLoginFailed("updateUserInfo cancel callback");
    }
}
