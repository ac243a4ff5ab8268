package com.tencent.sportsgames.weex.component;

import android.content.Context;
import android.support.annotation.NonNull;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.dom.WXDomObject;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;
import com.tencent.smtt.sdk.WebView;
import com.tencent.sportsgames.network.MyWebview.InjectedChromeClient;
import com.tencent.sportsgames.network.MyWebview.jsscope.HostJsScope;

import java.util.HashMap;
import java.util.Map;

/**
 * Weex component "htmlWebview": a web page inside a Weex page, with the app's HostApp script
 * bridge. Taps go through the app's links (HtmlWebViewClient); each loaded page reports its body
 * size (HostJsScope.getOffset reaches the newest of these components), which goes to the page as
 * the "bodyHeight" event. The CSS given for the music pages is put into them.
 */
public class HtmlWebview extends WXComponent<WebView> {
    public static HtmlWebview htmlWebview;

    String qqCssInject = "";
    String neCssInject = "";
    String cookies;

    public HtmlWebview(WXSDKInstance instance, WXDomObject dom, WXVContainer parent) {
        super(instance, dom, parent);
        htmlWebview = this;
    }

    @Override
    public void destroy() {
        if (htmlWebview == this) {
            htmlWebview = null;
        }
        super.destroy();
    }

    @Override
    protected WebView initComponentHostView(@NonNull Context context) {
        WebView webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new HtmlWebViewClient(this));
        webView.setWebChromeClient(new InjectedChromeClient("HostApp", HostJsScope.class));
        return webView;
    }

    public void getBodyHeight(String width, String height) {
        Map<String, Object> size = new HashMap<>();
        size.put("width", width);
        size.put("height", height);
        fireEvent("bodyHeight", size);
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
