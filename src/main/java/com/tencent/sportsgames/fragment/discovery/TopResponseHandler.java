/*
 * Response handler for the discovery top fragment. Each override only calls
 * MyTextHttpResponseHandler's own method, so all behaviour comes from the base class. No callback
 * here reads the stored fragment.
 */
package com.tencent.sportsgames.fragment.discovery;

import com.tencent.sportsgames.network.MyTextHttpResponseHandler;

import org.apache.http.Header;

final class TopResponseHandler extends MyTextHttpResponseHandler {
    final DiscoveryTopFragment fragment;

    TopResponseHandler(DiscoveryTopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
        super.onFailure(statusCode, headers, response, throwable);
    }

    @Override
    public final void onFinish() {
        super.onFinish();
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, String response) {
        // The body is not parsed here; it gets only whatever the base onSuccess does with it.
        super.onSuccess(statusCode, headers, response);
    }
}
