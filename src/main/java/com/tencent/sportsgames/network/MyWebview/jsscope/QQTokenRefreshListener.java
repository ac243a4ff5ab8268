/*
 * Receives the result of the QQ token refresh started by HostJsScope.refreshToken. The new account
 * must be a QQAccount or the cast throws. Once stored, an immediate page-refresh broadcast is
 * sent. A failed refresh logs the user out of the app.
 */
package com.tencent.sportsgames.network.MyWebview.jsscope;

import com.tencent.sportsgames.SportsGamesApplicationLike;
import com.tencent.sportsgames.module.account.AccountHandler;
import com.tencent.sportsgames.module.account.BaseAccount;
import com.tencent.sportsgames.module.account.OnTokenRefreshListener;
import com.tencent.sportsgames.module.account.QQAccount;
import com.tencent.sportsgames.util.BroadcastUtil;

final class QQTokenRefreshListener implements OnTokenRefreshListener {
    @Override
    public final void onLatestAccessToken(BaseAccount account) {
        AccountHandler.getInstance().setQQAccount((QQAccount) account);
        BroadcastUtil.sendRefreshHtmlBroadcastImmediately();
    }

    @Override
    public final void onRefreshFailed() {
        SportsGamesApplicationLike.logout();
    }
}
