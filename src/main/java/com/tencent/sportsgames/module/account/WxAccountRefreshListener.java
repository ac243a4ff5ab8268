/*
 * Token-refresh callback that stores a refreshed account as the current WeChat account on the
 * AccountHandler singleton, or logs out if the refresh fails. It casts whatever account it
 * receives to WxAccount.
 */
package com.tencent.sportsgames.module.account;

import com.tencent.sportsgames.SportsGamesApplicationLike;

final class WxAccountRefreshListener implements OnTokenRefreshListener {
    final AccountHandler accountHandler;

    WxAccountRefreshListener(AccountHandler handler) {
        this.accountHandler = handler;
    }

    @Override
    public final void onLatestAccessToken(BaseAccount acc) {
        AccountHandler.getInstance().setWxAccount((WxAccount) acc);
    }

    @Override
    public final void onRefreshFailed() {
        SportsGamesApplicationLike.logout();
    }
}
