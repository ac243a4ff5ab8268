/*
 * Forwards the outcome of an OkHttp GET to a MyTextHttpResponseHandler, first as a success or
 * failure message and then as one finish message. The FinishObject in the finish message can carry
 * a DjcErrInfo, with code -103503 for a transport failure or -103504 for a 4xx/5xx status. On a
 * response it can also carry the completed DjcCostInfo timing. After the finish message the
 * network progress layer is closed. If responseHandler is null, both callbacks return at once, so
 * nothing is reported and the progress layer stays open.
 */
package com.tencent.sportsgames.network;

import com.tencent.sportsgames.module.monitor.DjcCostInfo;
import com.tencent.sportsgames.module.monitor.DjcErrInfo;
import com.tencent.sportsgames.module.monitor.DjcReportHandler;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

final class CostTrackingGetCallback implements Callback {
	final MyHttpClient client;
	final MyTextHttpResponseHandler responseHandler;
	final String url;
	final List cookies;

	/**
	 * Timing record supplied by the caller; its start must be a decimal millisecond string,
	 * because onResponse parses it with Long.parseLong.
	 */
	final DjcCostInfo costInfo;

	CostTrackingGetCallback(MyHttpClient client, MyTextHttpResponseHandler responseHandler, String url, List cookies, DjcCostInfo costInfo) {
		this.client = client;
		this.responseHandler = responseHandler;
		this.url = url;
		this.cookies = cookies;
		this.costInfo = costInfo;
	}

	@Override
	public final void onFailure(final Call call, final IOException e) {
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
				// If delivering the failure throws, that second exception is delivered as the
				// failure; if that also throws, the finally block still sends the finish message.
				responseHandler.sendFailureMessage(0, null, ex.getMessage(), ex);
			}
		} finally {
			FinishObject finishObject = new FinishObject(null, null);

			try{
				DjcErrInfo errInfo = new DjcErrInfo();
				// Each error record gets a request id from DjcReportHandler, so a failure can be
				// matched to its report.
				errInfo.eid = DjcReportHandler.getRequestId();
				errInfo.ec = "-103503";
				// An exception without a message is reported as "null" so errInfo is still attached.
				errInfo.msg = String.valueOf(e.getMessage());
				errInfo.target = url;

				finishObject.errInfo = errInfo;
			}catch(Exception epx){
				epx.printStackTrace();
			}

			responseHandler.sendFinishMessage(finishObject);
			UiUtils.closeNetProgressLayer();
		}
	}

	@Override
	public final void onResponse(final Call call, final Response response) throws IOException {
		if (this.responseHandler == null) return;
		try {
			// string() reads the whole body and can be called only once; if it throws, the outer
			// catch reports failure with code 0.
			String responseString = response.body().string();

			try {
				Logger.log("myhttp", "==Get==" + this.url + "\n==onSuccess=" + responseString);
				// Logging runs in its own try so a logging error cannot turn a good response into
				// a failure.
				Logger.log("myhttp", "==Cookies=START=\n" + cookies.toString() + "\n=END============");
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			try {
				responseHandler.sendSuccessMessage(response.code(), null, responseString);
			} catch (Exception ex) {
				responseHandler.sendFailureMessage(0, null, ex.getMessage(), ex);
			}
		} catch (Exception e) {
			e.printStackTrace();
			responseHandler.sendFailureMessage(0, null, e.getMessage(), e);
		} finally {
			FinishObject finishObject = new FinishObject(null, null);

			// Attach the request timing and any 4xx/5xx error to the finish message
			try{
				if (costInfo != null && costInfo.isValid()) {
					costInfo.end = String.valueOf(System.currentTimeMillis());
					// Example: start "1000" and end "1250" give cost "250"; cost is always
					// written, but costInfo is attached only when the difference is positive, so
					// zero or negative elapsed time leaves finishObject.costInfo unset.
					costInfo.cost = String.valueOf(Long.parseLong(costInfo.end) - Long.parseLong(costInfo.start));
					if (Long.parseLong(costInfo.end) - Long.parseLong(costInfo.start) > 0) {
						finishObject.costInfo = costInfo;
					}
				}

				// Integer division gives the status class, e.g. 404/100 = 4, 503/100 = 5, 302/100
				// = 3, so only 4xx and 5xx build an error such as "404=Not Found".
				int s = response.code() / 100;
				if (s == 4 || s == 5) {
					DjcErrInfo errInfo = new DjcErrInfo();
					errInfo.eid = DjcReportHandler.getRequestId();
					errInfo.ec = "-103504";
					errInfo.msg = response.code() + "=" + response.message();
					errInfo.target = url;

					finishObject.errInfo = errInfo;
				}
			}catch(Exception epx){
				epx.printStackTrace();
			}

			responseHandler.sendFinishMessage(finishObject);
			UiUtils.closeNetProgressLayer();
		}
	}

}
