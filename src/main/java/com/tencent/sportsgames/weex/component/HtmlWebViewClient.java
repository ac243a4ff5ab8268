/*
 * Drives an HtmlWebview's web view. After each page load it reports the body size to script, and
 * on two music song pages it injects the component's stylesheet text. Navigation is decided in
 * shouldOverrideUrlLoading: it records the target's cookies on the component, keeps the song pages
 * inside the view, and takes every other URL away from the view.
 */
package com.tencent.sportsgames.weex.component;

import android.net.Uri;

import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.tencent.sportsgames.base.activity.BaseActivity;
import com.tencent.sportsgames.helper.OpenUrlHelper;

import java.util.List;

final class HtmlWebViewClient extends WebViewClient {
    final HtmlWebview webview;

    HtmlWebViewClient(HtmlWebview webview) {
        this.webview = webview;
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        // Runs on every finished page, before the host checks. Appending '' turns the body width
        // and height into strings for window.HostApp.getOffset.
        webView.loadUrl("javascript:window.HostApp.getOffset(document.body.offsetWidth + '', document.body.offsetHeight + '');");
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        String path = uri.getPath();
        if ("i.y.qq.com".equals(host) && "/v8/playsong.html".equals(path)) {
            // The CSS is spliced into a single-quoted script string, so qqCssInject must contain
            // no unescaped single quote or line break for the script to parse.
            webView.loadUrl("javascript:(function() {var parent = document.getElementsByTagName('head').item(0);var style = document.createElement('style');style.type = 'text/css';style.appendChild(document.createTextNode('" + webview.qqCssInject + "'));parent.appendChild(style); })()");
        } else {
            if ("music.163.com".equals(host)) {
                if ("/m/song".equals(path)) {
                    webView.loadUrl("javascript:(function() {var parent = document.getElementsByTagName('head').item(0);var style = document.createElement('style');style.type = 'text/css';style.appendChild(document.createTextNode('" + webview.neCssInject + "'));parent.appendChild(style); })()");
                    return;
                }
            }
            // Reached only for pages other than the two song pages, so neither of those reaches
            // the base handler.
            super.onPageFinished(webView, url);
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        CookieManager cookieManager = CookieManager.getInstance();
        // Cookies are saved before any branch, so the component holds them even for URLs that are
        // taken away from the view below.
        webview.cookies = cookieManager.getCookie(url);
        if (url.startsWith("file://")) {
            url = "https" + url.substring("file".length());
        }
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        String path = uri.getPath();
        List<String> pathSegments = uri.getPathSegments();
        // Music song pages are loaded inside this web view
        if ("music.163.com".equals(host) && pathSegments.size() > 0 && "song".equals(pathSegments.get(0))) {
            return false;
        }
        if ("music.163.com".equals(host) && "/m/song".equals(path)) {
            return false;
        }
        if ("i.y.qq.com".equals(host) && "/v8/playsong.html".equals(path)) {
            return false;
        }
        // Every URL reaching here returns true, so the view never loads it. Only links that
        // OpenUrlHelper accepts open anything, as an activity on the component's context.
        if (OpenUrlHelper.isAvailableLink(url)) {
            OpenUrlHelper.openActivityByUrl((BaseActivity) webview.getContext(), url);
            return true;
        }
        return true;
    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
        return super.shouldInterceptRequest(webView, url);
    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request) {
        return super.shouldInterceptRequest(webView, request);
    }
}
