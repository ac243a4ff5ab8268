// Stand-in for the X5 browser SDK's WebView (not served by any registry): it has no X5 core and
// hands on to an android.webkit.WebView that it holds, calling the app's X5 clients from that
// WebView's own clients.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

import java.util.Map;

public class WebView extends FrameLayout {
    private final android.webkit.WebView systemWebView;
    private final WebSettings settings;

    public WebView(Context context) {
        this(context, null);
    }

    /**
     * This always builds a system WebView, and the attributes reach only the outer frame, whereas
     * the X5 class uses its own X5 core when one is loaded and falls back to the system WebView
     * otherwise.
     */
    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        systemWebView = new android.webkit.WebView(context);
        settings = new WebSettings(systemWebView.getSettings());
        addView(systemWebView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public static void setWebContentsDebuggingEnabled(boolean enabled) {
        android.webkit.WebView.setWebContentsDebuggingEnabled(enabled);
    }

    public WebSettings getSettings() {
        return settings;
    }

    /**
     * This is always null, since there is no X5 core; the X5 class also returns null when it runs
     * on the system WebView, and returns an extension only on its X5 core.
     */
    public IX5WebViewExtension getX5WebViewExtension() {
        return null;
    }

    public void loadUrl(String url) {
        systemWebView.loadUrl(url);
    }

    public void reload() {
        systemWebView.reload();
    }

    public boolean canGoBack() {
        return systemWebView.canGoBack();
    }

    public void goBack() {
        systemWebView.goBack();
    }

    public String getUrl() {
        return systemWebView.getUrl();
    }

    public String getOriginalUrl() {
        return systemWebView.getOriginalUrl();
    }

    public int getProgress() {
        return systemWebView.getProgress();
    }

    public void clearHistory() {
        systemWebView.clearHistory();
    }

    public void onPause() {
        systemWebView.onPause();
    }

    public void onResume() {
        systemWebView.onResume();
    }

    public void destroy() {
        systemWebView.destroy();
    }

    public void removeJavascriptInterface(String name) {
        systemWebView.removeJavascriptInterface(name);
    }

    public void setDownloadListener(final DownloadListener listener) {
        systemWebView.setDownloadListener(listener == null ? null : listener::onDownloadStart);
    }

    public void setWebViewClient(final WebViewClient client) {
        systemWebView.setWebViewClient(new android.webkit.WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
                return client.shouldOverrideUrlLoading(WebView.this, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(android.webkit.WebView view, android.webkit.WebResourceRequest request) {
                // Only the URL is passed on, because the X5 client here has just the string
                // overload; the X5 class also hands the request itself to its client.
                return client.shouldOverrideUrlLoading(WebView.this, request.getUrl().toString());
            }

            @Override
            public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
                client.onPageStarted(WebView.this, url, favicon);
            }

            @Override
            public void onPageFinished(android.webkit.WebView view, String url) {
                client.onPageFinished(WebView.this, url);
            }

            @Override
            public void onLoadResource(android.webkit.WebView view, String url) {
                client.onLoadResource(WebView.this, url);
            }

            @Override
            public void doUpdateVisitedHistory(android.webkit.WebView view, String url, boolean isReload) {
                client.doUpdateVisitedHistory(WebView.this, url, isReload);
            }

            @Override
            public void onReceivedError(android.webkit.WebView view, int errorCode, String description, String failingUrl) {
                client.onReceivedError(WebView.this, errorCode, description, failingUrl);
            }

            @Override
            public android.webkit.WebResourceResponse shouldInterceptRequest(android.webkit.WebView view,
                                                                             final android.webkit.WebResourceRequest request) {
                WebResourceResponse response = client.shouldInterceptRequest(WebView.this, new WebResourceRequest() {
                    @Override
                    public Uri getUrl() {
                        return request.getUrl();
                    }

                    @Override
                    public String getMethod() {
                        return request.getMethod();
                    }

                    @Override
                    public Map<String, String> getRequestHeaders() {
                        return request.getRequestHeaders();
                    }
                });
                return response == null ? null
                        : new android.webkit.WebResourceResponse(response.getMimeType(), response.getEncoding(), response.getData());
            }
        });
    }

    public void setWebChromeClient(final WebChromeClient client) {
        systemWebView.setWebChromeClient(new android.webkit.WebChromeClient() {
            @Override
            public void onProgressChanged(android.webkit.WebView view, int newProgress) {
                client.onProgressChanged(WebView.this, newProgress);
            }

            @Override
            public void onReceivedTitle(android.webkit.WebView view, String title) {
                client.onReceivedTitle(WebView.this, title);
            }

            @Override
            public void onReceivedIcon(android.webkit.WebView view, Bitmap icon) {
                client.onReceivedIcon(WebView.this, icon);
            }

            @Override
            public boolean onJsAlert(android.webkit.WebView view, String url, String message, final android.webkit.JsResult result) {
                return client.onJsAlert(WebView.this, url, message, new JsResult() {
                    @Override
                    public void confirm() {
                        result.confirm();
                    }

                    @Override
                    public void cancel() {
                        result.cancel();
                    }
                });
            }

            @Override
            public boolean onJsPrompt(android.webkit.WebView view, String url, String message, String defaultValue,
                                      final android.webkit.JsPromptResult result) {
                return client.onJsPrompt(WebView.this, url, message, defaultValue, new JsPromptResult() {
                    @Override
                    public void confirm(String value) {
                        result.confirm(value);
                    }

                    @Override
                    public void confirm() {
                        result.confirm();
                    }

                    @Override
                    public void cancel() {
                        result.cancel();
                    }
                });
            }

            @Override
            public void onShowCustomView(View view, android.webkit.WebChromeClient.CustomViewCallback callback) {
                client.onShowCustomView(view, callback::onCustomViewHidden);
            }

            @Override
            public void onHideCustomView() {
                client.onHideCustomView();
            }

            @Override
            public boolean onShowFileChooser(android.webkit.WebView view, android.webkit.ValueCallback<Uri[]> filePathCallback,
                                             android.webkit.WebChromeClient.FileChooserParams params) {
                // The system chooser's parameters (mode, accepted types, capture) are swapped for
                // an empty object, whereas the X5 class passes them on.
                return client.onShowFileChooser(WebView.this, filePathCallback::onReceiveValue, new WebChromeClient.FileChooserParams());
            }
        });
    }
}
