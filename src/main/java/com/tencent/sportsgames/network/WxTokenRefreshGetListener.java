/*
 * Resumes a GET once a token refresh finishes. With a new token, it stores the account as the Wx
 * account in AccountHandler and then sends the same url, params and handler again through
 * MyHttpHandler.httpGet. The order matters, because the account is set before the request is
 * resent. If the refresh fails, the application logs out and the request is not sent again.
 */
package com.tencent.sportsgames.network;

import com.tencent.sportsgames.SportsGamesApplicationLike;
import com.tencent.sportsgames.module.account.AccountHandler;
import com.tencent.sportsgames.module.account.BaseAccount;
import com.tencent.sportsgames.module.account.OnTokenRefreshListener;
import com.tencent.sportsgames.module.account.WxAccount;

final class WxTokenRefreshGetListener implements OnTokenRefreshListener {
	final MyHttpHandler handler;
	final String url;
	final RequestParams params;
	final MyTextHttpResponseHandler responseHandler;
	WxTokenRefreshGetListener(MyHttpHandler handler, String url, RequestParams params, MyTextHttpResponseHandler responseHandler){
		this.handler = handler;
		this.url = url;
		this.params = params;
		this.responseHandler = responseHandler;
	}
	@Override
	public final void onLatestAccessToken(final BaseAccount baseAccount) {
		// baseAccount must be a WxAccount; any other type throws ClassCastException here, before
		// the GET is resent.
		AccountHandler.getInstance().setWxAccount((WxAccount) baseAccount);
		handler.httpGet(this.url, params, responseHandler);
	}

	@Override
	public final void onRefreshFailed() {
		SportsGamesApplicationLike.logout();
	}
}
