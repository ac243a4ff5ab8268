// Stand-in for the Weex SDK (old 0.1x API), which no registry serves: a host, not a renderer.
package com.taobao.weex.common;

/** An error raised by a page's call: which page, which function, what went wrong. */
public class WXJSExceptionInfo {
    private final String instanceId;
    private final String bundleUrl;
    private final String function;
    private final String exception;

    public WXJSExceptionInfo(String instanceId, String bundleUrl, String function, String exception) {
        this.instanceId = instanceId;
        this.bundleUrl = bundleUrl;
        this.function = function;
        this.exception = exception;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public String getBundleUrl() {
        return bundleUrl;
    }

    public String getFunction() {
        return function;
    }

    public String getException() {
        return exception;
    }
}
