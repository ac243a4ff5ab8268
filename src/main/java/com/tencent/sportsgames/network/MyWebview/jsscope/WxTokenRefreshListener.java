/*
 * Receives the result of the WeChat token refresh started by HostJsScope.refreshToken. The new
 * account must be a WxAccount or the cast throws. Once stored, an immediate page-refresh broadcast
 * is sent. A failed refresh logs the user out.
 */
package com.tencent.sportsgames.network.MyWebview.jsscope;

import com.tencent.sportsgames.SportsGamesApplicationLike;
import com.tencent.sportsgames.module.account.AccountHandler;
import com.tencent.sportsgames.module.account.BaseAccount;
import com.tencent.sportsgames.module.account.OnTokenRefreshListener;
import com.tencent.sportsgames.module.account.WxAccount;
import com.tencent.sportsgames.util.BroadcastUtil;

final class WxTokenRefreshListener implements OnTokenRefreshListener {

    @Override
    public final void onLatestAccessToken(BaseAccount account) {
        AccountHandler.getInstance().setWxAccount((WxAccount) account);
        BroadcastUtil.sendRefreshHtmlBroadcastImmediately();
    }

    @Override
    public final void onRefreshFailed() {
        SportsGamesApplicationLike.logout();
    }
}
