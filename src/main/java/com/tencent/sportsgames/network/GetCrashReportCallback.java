/*
 * Handles a GET whose response body is never passed on. On failure it posts a DefinedError to
 * CrashReport naming requestPath and the IOException message, then delivers failure with code 0.
 * On a response it delivers success with the status code and an empty string. A finish message
 * follows, built from a new FinishObject on failure and null on a response. The failure crash
 * report is posted before the null-handler check, so it is recorded even when there is no handler.
 */
package com.tencent.sportsgames.network;

import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.sportsgames.error.DefinedError;
import com.tencent.sportsgames.util.Logger;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.apache.http.Header;

final class GetCrashReportCallback implements Callback {
	final MyHttpClient client;
	final String requestPath;
	final MyTextHttpResponseHandler responseHandler;
	final String url;
	GetCrashReportCallback(MyHttpClient client, String requestPath, MyTextHttpResponseHandler responseHandler, String url){
		this.client = client;
		this.requestPath = requestPath;
		this.responseHandler = responseHandler;
		this.url = url;
	}

	@Override
	public final void onFailure(final Call call, final IOException e) {
		CrashReport.postCatchedException(new DefinedError("请求" + this.requestPath + "失败；" +e.getMessage()));
		if (this.responseHandler == null) return;
		try {
			try {
				Logger.log("myhttp", "==Get==" + this.url + "\n==onFailure=" + e.getMessage());
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			try {
				responseHandler.sendFailureMessage(0, null, e.getMessage(), e);
			} catch (Exception ex) {
				responseHandler.sendFailureMessage(0, null, ex.getMessage(), ex);
			}
		} finally {
			responseHandler.sendFinishMessage(new FinishObject(null, null));
		}
	}

	@Override
	public final void onResponse(final Call call, final Response response) throws IOException {
		if (this.responseHandler == null) {
			// With no handler the body is closed here, which releases the connection before
			// returning.
			if (response.body() != null) response.body().close();
			return;
		}
		try {
			final Header[] headers = new Header[response.headers().size()];
			for (final String name : response.headers().names()) {
			}
			try {
				// The body text is not read; both this call and the one in the catch pass an empty
				// string.
				responseHandler.sendSuccessMessage(response.code(), null, "");
			} catch (Exception ex) {
				responseHandler.sendSuccessMessage(response.code(), null, "");
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Unexpected errors while handling a response are also posted to CrashReport with
			// requestPath before the failure is delivered.
			CrashReport.postCatchedException(new DefinedError("请求" + this.requestPath + "失败；" +e.getMessage()));
			responseHandler.sendFailureMessage(0, null, e.getMessage(), e);
		} finally {
			// Closing in finally releases the body whichever path ran, before the finish message
			// is sent.
			if (response.body() != null) response.body().close();
			responseHandler.sendFinishMessage(null);
		}
	}
}
