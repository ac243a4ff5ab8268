// Stand-in for the Weex SDK (old 0.1x API), which no registry serves: a host, not a renderer.
package com.taobao.weex.common;

import java.util.HashMap;
import java.util.Map;

/** A page's network request: method, URL, headers and body. */
public class WXRequest {
    public String method = "GET";
    public String url;
    public Map<String, String> paramMap = new HashMap<>();
    public String body;
    public int timeoutMs = 3000;
}
