/*
 * Receives the result of the QQ login UI and forwards it to QQLoginHandler. A non-empty JSON
 * response goes to doComplete. A null or empty response, or any SDK error, becomes onLoginFailed
 * with a reason text, and a cancel goes to onLoginCancled.
 */
package com.tencent.sportsgames.module.account;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

final class QQLoginListener implements IUiListener {
    final QQLoginHandler qqLoginHandler;

    QQLoginListener(QQLoginHandler handler) {
        this.qqLoginHandler = handler;
    }

    @Override
    public final void onComplete(Object object) {
        if (null == object) {
            qqLoginHandler.onLoginFailed("startQQ response is null");
            return;
        }

        final JSONObject jsonResponse = (JSONObject) object;
        // Since null was handled above, this rejects only a JSON object with no keys, for example
        // {}.
        if (null != jsonResponse && jsonResponse.length() == 0) {
            qqLoginHandler.onLoginFailed("startQQ response length is 0");
            return;
        }

        qqLoginHandler.doComplete((JSONObject)object);
    }

    @Override
    public final void onError(UiError uiError) {
        qqLoginHandler.onLoginFailed("startQQ error:" + uiError.errorMessage
                + uiError.errorDetail);
    }

    @Override
    public final void onCancel() {
        qqLoginHandler.onLoginCancled();
    }
}
