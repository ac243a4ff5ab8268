/*
 * Delivers the outcome of a POST to a MyTextHttpResponseHandler and logs the URL, formData when
 * present, and the result under the "myhttp" tag. Success carries the status code and body text.
 * Failure carries code 0 for transport errors, or the status code when reading or delivering the
 * body throws. Each path ends with a finish message holding an empty FinishObject. The network
 * progress layer is closed first, before the null-handler check, so it closes even when there is
 * no handler.
 */
package com.tencent.sportsgames.network;

import android.text.TextUtils;

import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

final class PostFormDataCallback implements Callback {
	final MyHttpClient client;
	final MyTextHttpResponseHandler responseHandler;
	final String formData;
	final String url;

	PostFormDataCallback(MyHttpClient client, MyTextHttpResponseHandler responseHandler, String formData, String url) {
		this.client = client;
		this.responseHandler = responseHandler;
		this.formData = formData;
		this.url = url;
	}

	@Override
	public final void onFailure(final Call call, final IOException e) {
		UiUtils.closeNetProgressLayer();
		if (this.responseHandler == null) return;
		try {
			try {
				// TextUtils.isEmpty treats null and "" alike, so either one leaves out the
				// FormData part of the log line.
				if (TextUtils.isEmpty(formData)) {
					Logger.log("myhttp", "==Post==" + this.url + "\n==onFailure=" + e.getMessage());
				} else {
					Logger.log("myhttp", "==Post==" + this.url + "\n==FormData==" + this.formData + "\n==onFailure=" + e.getMessage());
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			try {
				this.responseHandler.sendFailureMessage(0, null, e.getMessage(), e);
			} catch (Exception ex) {
				// An exception from sendFailureMessage is not rethrown; the finally block still
				// sends the finish message.
				e.printStackTrace();
			}
		} finally {
			this.responseHandler.sendFinishMessage(new FinishObject(null, null));
		}
	}

	@Override
	public final void onResponse(final Call call, final Response response) throws IOException {
		UiUtils.closeNetProgressLayer();
		if (this.responseHandler == null) return;
		try {
			try {
				// string() consumes the body once; an exception here skips success and goes to the
				// failure branch below.
				final String responseString = response.body().string();

				try {
					if (TextUtils.isEmpty(formData)) {
						Logger.log("myhttp", "==Post==" + this.url + "\n==onSuccess=" + responseString);
					} else {
						Logger.log("myhttp", "==Post==" + this.url + "\n==FormData==" + this.formData + "\n==onSuccess=" + responseString);
					}
				} catch (Exception ex) {
					// Logging errors are caught here so they cannot turn a good response into a
					// failure.
					ex.printStackTrace();
				}
				this.responseHandler.sendSuccessMessage(response.code(), null, responseString);
			} catch (Exception e) {
				// A failure to read or deliver the body is reported as a failure, with the
				// status code and the error.
				this.responseHandler.sendFailureMessage(response.code(), null, e.getMessage(), e);
			}
		} finally {
			this.responseHandler.sendFinishMessage(new FinishObject(null, null));
		}
	}
}
