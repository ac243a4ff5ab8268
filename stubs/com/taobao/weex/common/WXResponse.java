// Stand-in for the Weex SDK (old 0.1x API), which no registry serves: a host, not a renderer.
package com.taobao.weex.common;

/** The answer to a WXRequest: the status code and body, or an error code and message. */
public class WXResponse {
    public String statusCode;
    public byte[] originalData;
    public String errorCode;
    public String errorMsg;
}
