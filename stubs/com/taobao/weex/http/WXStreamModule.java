// Stand-in for the Weex SDK (old 0.1x API), which no registry serves: a host, not a renderer.
package com.taobao.weex.http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.adapter.IWXHttpAdapter;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXRequest;
import com.taobao.weex.common.WXResponse;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * The built-in "stream" module: a page's fetch({method, url, headers, body, type}) goes through
 * the app's HTTP adapter; the page gets {status, ok, data}, data parsed when type is "json".
 */
public class WXStreamModule extends WXModule {

    @JSMethod(uiThread = false)
    public void fetch(JSONObject options, final JSCallback callback) {
        IWXHttpAdapter adapter = WXSDKEngine.getConfig().getHttpAdapter();
        WXRequest request = new WXRequest();
        request.url = options.getString("url");
        if (options.getString("method") != null) {
            request.method = options.getString("method").toUpperCase();
        }
        request.body = options.getString("body");
        JSONObject headers = options.getJSONObject("headers");
        if (headers != null) {
            for (String key : headers.keySet()) {
                request.paramMap.put(key, headers.getString(key));
            }
        }
        final boolean json = "json".equals(options.getString("type"));
        adapter.sendRequest(request, new IWXHttpAdapter.OnHttpListener() {
            // Empty in this stub, unlike Weex, whose fetch also takes a progress callback and
            // reports the start of the request through it; this fetch has no such callback, and
            // its result carries no headers or statusText.
            @Override
            public void onHttpStart() {
            }

            @Override
            public void onHttpFinish(WXResponse response) {
                if (callback == null) {
                    return;
                }
                Map<String, Object> result = new HashMap<>();
                int status = response.statusCode == null ? -1 : Integer.parseInt(response.statusCode);
                result.put("status", status);
                result.put("ok", status >= 200 && status <= 299);
                String body = response.originalData == null ? null : new String(response.originalData, StandardCharsets.UTF_8);
                try {
                    result.put("data", json && body != null ? JSON.parse(body) : body);
                } catch (RuntimeException e) {
                    result.put("data", body);
                }
                callback.invoke(result);
            }
        });
    }
}
