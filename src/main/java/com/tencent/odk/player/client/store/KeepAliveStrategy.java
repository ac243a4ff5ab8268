/*
 * Keeps Apache HttpClient's default keep-alive handling but replaces its -1 result, which means
 * the response gave no timeout, with a fixed 30000 milliseconds.
 */
package com.tencent.odk.player.client.store;

import org.apache.http.HttpResponse;
import org.apache.http.impl.client.DefaultConnectionKeepAliveStrategy;
import org.apache.http.protocol.HttpContext;

final class KeepAliveStrategy extends DefaultConnectionKeepAliveStrategy {
    final EventQueue owner;

    KeepAliveStrategy(EventQueue eventQueue) {
        this.owner = eventQueue;
    }

    @Override
    public final long getKeepAliveDuration(HttpResponse httpResponse, HttpContext httpContext) {
        long keepAliveDuration = super.getKeepAliveDuration(httpResponse, httpContext);
        // Any other value from the default strategy passes through unchanged.
        return keepAliveDuration == -1 ? 30000 : keepAliveDuration;
    }
}
