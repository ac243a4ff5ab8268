package com.tencent.sportsgames.network.MyWebview;

import com.tencent.smtt.sdk.WebView;

import org.json.JSONObject;

import java.lang.ref.WeakReference;

/**
 * A JavaScript function that a page handed to a Java method of the injected object; apply calls
 * it back in the page. A callback is used once unless it is made permanent.
 */
public class JsCallback {

    private final WeakReference<WebView> webViewRef;
    private final String injectedName;
    private final int index;
    private boolean permanent;
    private boolean used;

    public JsCallback(WebView webView, String injectedName, int index) {
        this.webViewRef = new WeakReference<>(webView);
        this.injectedName = injectedName;
        this.index = index;
    }

    /** Keeps the function in the page after a call, so it can be called again. */
    public void setPermanent(boolean permanent) {
        this.permanent = permanent;
    }

    /**
     * Calls the function with the arguments: strings as strings, numbers and booleans as they
     * are, anything else by its text. Throws when the page is gone or a one-time callback was
     * used already.
     */
    public void apply(Object... args) {
        WebView webView = webViewRef.get();
        if (webView == null) {
            throw new IllegalStateException("the WebView of the callback is gone");
        }
        if (used && !permanent) {
            throw new IllegalStateException("the callback was already called");
        }
        used = true;
        StringBuilder sb = new StringBuilder("javascript:").append(injectedName).append(".callback(")
                .append(index).append(',').append(permanent);
        for (Object arg : args) {
            sb.append(',');
            if (arg instanceof Number || arg instanceof Boolean || arg == null) {
                sb.append(arg);
            } else {
                sb.append(JSONObject.quote(String.valueOf(arg)));
            }
        }
        sb.append(')');
        webView.loadUrl(sb.toString());
    }
}
