/*
 * WebViewClient that logs each WebView event and routes navigation for the HTML fragment. URLs
 * with a listed app scheme go to an external app through a VIEW intent. URLs that OpenUrlHelper
 * treats as native open an activity instead. When the fragment needs login, http URLs without an
 * openid parameter are redirected through the fragment's login URL. Once a page finishes, it sends
 * the page HTML to the page's HostApp object, asks for share info and calls the page's tiyueReady
 * hook. After a refresh request it clears history once.
 */
package com.tencent.sportsgames.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.tencent.sportsgames.R;
import com.tencent.sportsgames.helper.OpenUrlHelper;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

final class HtmlWebViewClient extends WebViewClient {
    final HtmlFragment htmlFragment;

    HtmlWebViewClient(HtmlFragment fragment) {
        this.htmlFragment = fragment;
    }

    @Override
    public final void onLoadResource(WebView view, String url) {
        Logger.log("html", "=onLoadResource=" + url + "===");
        super.onLoadResource(view, url);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger.log("html", "=shouldOverrideUrlLoading=" + url + "===");
        Uri uri = Uri.parse(url);
        if (!TextUtils.isEmpty(url)) {
            // For these schemes, returning true stops the WebView from loading the URL after the
            // intent starts. If no activity can handle the intent, the exception path returns
            // false and the WebView loads it itself.
            if (uri.getScheme().equals("weixin") || uri.getScheme().equals("mqqapi") || uri.getScheme().equals("tmast") || uri.getScheme().equals("wtloginmqq")) {
                try {
                    view.getContext().startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }

            if (OpenUrlHelper.isNative(url)) {
                OpenUrlHelper.openActivityByUrl(this.htmlFragment.mWebActivity, url);
                return true;
            }

            // Example: when isNeedLogin is set, an http URL without "openid=" clears the chrome
            // client's injected state and loads getLoginUrl(url) instead. Returning true cancels
            // the original load. A URL that already carries "openid=" loads normally.
            if (OpenUrlHelper.isHttp(url) && this.htmlFragment.isNeedLogin && !url.contains("openid=")) {
                this.htmlFragment.mChromeClient.clearInject();
                this.htmlFragment.mWebView.loadUrl(this.htmlFragment.getLoginUrl(url));
                return true;
            }
        }

        // Returning false lets the WebView load the URL itself, and an empty URL always ends up
        // here.
        return false;
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        Logger.log("html", "=onPageStarted=" + url + "===");
        super.onPageStarted(view, url, favicon);
        // The fragment's loading layer is closed at the start of every page load.
        this.htmlFragment.closeLoadingLayer();
    }

    @Override
    public final void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        Logger.log("html", "=doUpdateVisitedHistory=" + url + "===");
        super.doUpdateVisitedHistory(view, url, isReload);
        if (this.htmlFragment.mWebView != null) {
            // Each history update makes the navigation bar's left button visible.
            this.htmlFragment.mNavBar.setLeftVisibility(View.VISIBLE);
            this.htmlFragment.mWebView.canGoBack();
        }

    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        Logger.log("html", "=onPageFinished=" + url + "===");
        super.onPageFinished(view, url);
        if (this.htmlFragment.mWebView != null) {
            if (this.htmlFragment.isNeedLoading) {
                this.htmlFragment.mNavBar.hideWebProgress();
            }

            // If progress is below 100 when this fires, parseHtml is skipped for this call.
            if (this.htmlFragment.mWebView.getProgress() == 100) {
                this.htmlFragment.parseHtml(url);
            }

            // The script sends the document's inner HTML, wrapped in '<head>' and '</head>', to
            // the page's HostApp object.
            view.loadUrl("javascript:window.HostApp.getHtml('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
            this.htmlFragment.getShareInfo();
            view.loadUrl("javascript:window.tiyueReady();");
            // needRefresh is set by the refresh broadcast receiver. Clearing history after the
            // refreshed page loads drops earlier pages from the back stack. Resetting the flag
            // keeps this to once per refresh.
            if (this.htmlFragment.needRefresh) {
                this.htmlFragment.mWebView.clearHistory();
                this.htmlFragment.needRefresh = false;
            }
        }

    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Logger.log("html", "=onReceivedError=" + failingUrl + "===");
        super.onReceivedError(view, errorCode, description, failingUrl);
        // Every load error shows the webview_error toast.
        UiUtils.makeToast(this.htmlFragment.getActivity(), R.string.webview_error);
    }
}
