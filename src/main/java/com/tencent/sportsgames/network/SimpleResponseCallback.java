/*
 * Passes an OkHttp result to a MyTextHttpResponseHandler with no logging or progress-layer
 * handling. A response becomes success with its status code and body text, and a transport error
 * becomes failure with code 0 and the IOException message. A failure to read the body becomes
 * failure with the status code. Each path then sends a finish message holding an empty
 * FinishObject. A null handler makes both callbacks return without reading the body.
 */
package com.tencent.sportsgames.network;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

final class SimpleResponseCallback implements Callback {
	final MyHttpClient client;
	final MyTextHttpResponseHandler responseHandler;

	SimpleResponseCallback(MyHttpClient client, MyTextHttpResponseHandler responseHandler) {
		this.client = client;
		this.responseHandler = responseHandler;
	}

	@Override
	public final void onFailure(final Call call, final IOException e) {
		if (this.responseHandler == null) return;
		try {
			try {
				this.responseHandler.sendFailureMessage(0, null, e.getMessage(), e);
			} catch (Exception ex) {
				// An exception from sendFailureMessage is not rethrown; the finish message is
				// still sent.
				e.printStackTrace();
			}
		} finally {
			this.responseHandler.sendFinishMessage(new FinishObject(null, null));
		}
	}

	@Override
	public final void onResponse(final Call call, final Response response) throws IOException {
		if (this.responseHandler == null) return;
		try {
			try {
				// string() reads the whole body into memory and can be called only once per
				// response.
				final String responseString = response.body().string();

				this.responseHandler.sendSuccessMessage(response.code(), null, responseString);
			} catch (Exception e) {
				// A failure to read the body is reported as a failure.
				this.responseHandler.sendFailureMessage(response.code(), null, e.getMessage(), e);
			}
		} finally {
			this.responseHandler.sendFinishMessage(new FinishObject(null, null));
		}
	}
}
