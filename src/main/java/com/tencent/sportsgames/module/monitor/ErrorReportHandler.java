/*
 * Response callback for error report posts from DjcReportHandler.reportError. Success and failure
 * are both passed unchanged to MyTextHttpResponseHandler, so this class adds no handling of its
 * own.
 */
package com.tencent.sportsgames.module.monitor;

import com.tencent.sportsgames.network.MyTextHttpResponseHandler;

import org.apache.http.Header;

final class ErrorReportHandler extends MyTextHttpResponseHandler {

    @Override
    public final void onSuccess(int statusCode, Header[] headers, String responseString) {
        super.onSuccess(statusCode, headers, responseString);
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
    }
}
