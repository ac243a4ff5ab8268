package com.tencent.sportsgames.weex.component;

import android.content.Context;
import android.support.annotation.NonNull;
import android.webkit.JavascriptInterface;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.dom.WXDomObject;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;
import com.tencent.smtt.sdk.WebView;

import java.util.HashMap;
import java.util.Map;

/**
 * Weex component "htmlWebview": a web page inside a Weex page. Taps go through the app's links
 * (HtmlWebViewClient); each loaded page reports its body size, which the component passes to the
 * page as the "offset" event. The CSS given for the music pages is put into them.
 */
public class HtmlWebview extends WXComponent<WebView> {
    String qqCssInject = "";
    String neCssInject = "";
    String cookies;

    public HtmlWebview(WXSDKInstance instance, WXDomObject dom, WXVContainer parent) {
        super(instance, dom, parent);
    }

    @Override
    protected WebView initComponentHostView(@NonNull Context context) {
        WebView webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(this, "HostApp");
        webView.setWebViewClient(new HtmlWebViewClient(this));
        return webView;
    }

    @JavascriptInterface
    public void getOffset(String width, String height) {
        Map<String, Object> size = new HashMap<>();
        size.put("width", width);
        size.put("height", height);
        fireEvent("offset", size);
    }

    @WXComponentProp(name = "src")
    public void setSrc(String src) {
        getHostView().loadUrl(src);
    }

    @WXComponentProp(name = "qqCssInject")
    public void setQqCssInject(String css) {
        qqCssInject = css == null ? "" : css;
    }

    @WXComponentProp(name = "neCssInject")
    public void setNeCssInject(String css) {
        neCssInject = css == null ? "" : css;
    }
}
