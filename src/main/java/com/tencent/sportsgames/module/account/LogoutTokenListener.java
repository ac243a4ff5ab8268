/*
 * Token-refresh callback that logs the user out whichever way the refresh ends, whether a current
 * token arrives or the refresh fails; the stored AccountHandler is not used.
 */
package com.tencent.sportsgames.module.account;

import com.tencent.sportsgames.SportsGamesApplicationLike;

final class LogoutTokenListener implements OnTokenRefreshListener {
    final AccountHandler accountHandler;

    LogoutTokenListener(AccountHandler handler) {
        this.accountHandler = handler;
    }

    @Override
    public final void onLatestAccessToken(BaseAccount acc) {
        SportsGamesApplicationLike.logout();
    }

    @Override
    public final void onRefreshFailed() {
        SportsGamesApplicationLike.logout();
    }
}
