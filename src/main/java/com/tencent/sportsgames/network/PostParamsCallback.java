/*
 * Delivers the outcome of a POST built from RequestParams to a MyTextHttpResponseHandler, logging
 * under the "myhttp" tag. A response is delivered as success with the status code and body text. A
 * transport error is delivered as failure with code 0. If reading or delivering the body throws,
 * failure is delivered with the status code. Whenever the handler is non-null, every path then
 * sends one finish message holding an empty FinishObject.
 */
package com.tencent.sportsgames.network;

import com.tencent.sportsgames.util.Logger;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

final class PostParamsCallback implements Callback {
	final MyHttpClient client;
	final MyTextHttpResponseHandler responseHandler;
	final RequestParams params;
	final String url;

	PostParamsCallback(MyHttpClient client, MyTextHttpResponseHandler responseHandler, RequestParams params, String url) {
		this.client = client;
		this.responseHandler = responseHandler;
		this.params = params;
		this.url = url;
	}

	@Override
	public final void onFailure(final Call call, final IOException e) {
		if (this.responseHandler == null) return;
		try {
			try {
				// When params is present, the failure log adds the getStringParams() text after
				// the URL.
				if (params == null) {
					Logger.log("myhttp", "==Post==" + this.url + "\n==onFailure=" + e.getMessage());
				} else {
					Logger.log("myhttp", "==Post==" + this.url + "\n==FormData==" + this.params.getStringParams() + "\n==onFailure=" + e.getMessage());
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			try {
				this.responseHandler.sendFailureMessage(0, null, e.getMessage(), e);
			} catch (Exception ex) {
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
				final String responseString = response.body().string();

				try {
					// A successful response is logged only when params is null; with params,
					// nothing is logged on success.
					if (params == null) {
						Logger.log("myhttp", "==Post==" + this.url + "\n==onSuccess=" + responseString);
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}

				this.responseHandler.sendSuccessMessage(response.code(), null, responseString);
			} catch (Exception e) {
				// If reading the body or delivering success throws, failure is reported with
				// the status code and the error.
				this.responseHandler.sendFailureMessage(response.code(), null, e.getMessage(), e);
			}
		} finally {
			this.responseHandler.sendFinishMessage(new FinishObject(null, null));
		}
	}
}
