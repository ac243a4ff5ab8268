/*
 * Receives the result of a token check: either the account with its current token, or a failure.
 */
package com.tencent.sportsgames.module.account;

public interface OnTokenRefreshListener
{
    void onRefreshFailed();
    void onLatestAccessToken(BaseAccount account);
}
