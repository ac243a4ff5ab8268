/*
 * Response handler for report posts that overrides finish, failure and success with empty bodies,
 * so the result of each report is discarded.
 */
package com.tencent.sportsgames.helper.tglog;

import com.tencent.sportsgames.network.MyTextHttpResponseHandler;

import org.apache.http.Header;

final class NoOpReportResponseHandler extends MyTextHttpResponseHandler {
        NoOpReportResponseHandler() {
        }

        @Override
        public final void onFinish() {
        }

        @Override
        public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        }

        @Override
        public final void onSuccess(int statusCode, Header[] headers, String responseString) {
        }
}
