package com.tencent.sportsgames.module.monitor;

import com.tencent.sportsgames.network.MyTextHttpResponseHandler;

import org.apache.http.Header;

/**
 * Response callback for player event reports; both overrides only delegate to the base handler.
 */
final class VideoReportHandler extends MyTextHttpResponseHandler {

	@Override
	public final void onSuccess(int i, Header[] headers, String s) {
		super.onSuccess(i, headers, s);
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, String s, Throwable throwable) {
		super.onFailure(statusCode, headers, s, throwable);
	}
}
