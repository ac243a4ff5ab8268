/*
 * sendRequest signals the start, turns the request's paramMap into headers and picks the client
 * call by method. Both outcomes of the handler it builds lead into finish, which packs the status
 * and body into one WXResponse for the listener. With a null listener the request is still sent,
 * but its answer goes nowhere.
 */
package com.tencent.sportsgames.weex.adapter;

import android.os.Looper;

import com.taobao.weex.adapter.IWXHttpAdapter;
import com.taobao.weex.common.WXRequest;
import com.taobao.weex.common.WXResponse;
import com.tencent.sportsgames.network.MyHttpClient;
import com.tencent.sportsgames.network.MyTextHttpResponseHandler;
import com.tencent.sportsgames.network.RequestParams;

import org.apache.http.Header;

import java.net.HttpCookie;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import okhttp3.Headers;

/**
 * Sends the Weex pages' requests through the app's own HTTP client: POST with its body, any other
 * method as GET. The answer reaches the page on the main thread; a success also gets the app's
 * usual session handling (token refresh, logout, ban).
 */
public class WeexHttpAdapter implements IWXHttpAdapter {

    @Override
    public void sendRequest(final WXRequest request, final OnHttpListener listener) {
        if (listener != null) {
            listener.onHttpStart();
        }
        // A null paramMap passes null headers on to the client.
        Headers headers = request.paramMap == null ? null : Headers.of(request.paramMap);
        MyTextHttpResponseHandler handler = new MyTextHttpResponseHandler(Looper.getMainLooper()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseBody) {
                // The parent's handling runs first, so the page hears of the answer only after it.
                super.onSuccess(statusCode, headers, responseBody);
                finish(listener, statusCode, responseBody, null);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
                // A failure without a Throwable still gets a message, so finish always marks it as
                // an error: status 500 with no error gives statusCode "500", errorCode "500" and
                // errorMsg "request failed".
                finish(listener, statusCode, responseBody, error == null ? "request failed" : error.getMessage());
            }
        };
        // The method is matched with equalsIgnoreCase, so "post" posts and a null method falls to
        // GET; every call gets a fresh empty cookie list.
        if ("POST".equalsIgnoreCase(request.method)) {
            MyHttpClient.getInstance().postJson(request.url, request.body, headers, new ArrayList<HttpCookie>(), handler);
        } else {
            MyHttpClient.getInstance().get(request.url, new RequestParams(), headers, new ArrayList<HttpCookie>(), handler);
        }
    }

    private static void finish(OnHttpListener listener, int statusCode, String body, String errorMsg) {
        if (listener == null) {
            return;
        }
        WXResponse response = new WXResponse();
        response.statusCode = String.valueOf(statusCode);
        // A null body leaves originalData null; otherwise the text goes out as UTF-8 bytes.
        response.originalData = body == null ? null : body.getBytes(StandardCharsets.UTF_8);
        if (errorMsg != null) {
            response.errorCode = String.valueOf(statusCode);
            response.errorMsg = errorMsg;
        }
        listener.onHttpFinish(response);
    }
}
