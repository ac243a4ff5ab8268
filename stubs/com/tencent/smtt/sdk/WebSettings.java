// Stand-in for the X5 browser SDK's web settings (not served by any registry): hands on to the
// android.webkit.WebSettings of the system WebView; the app-cache settings, which that no longer
// has, are kept here.
package com.tencent.smtt.sdk;

public class WebSettings {
    public static final int LOAD_DEFAULT = android.webkit.WebSettings.LOAD_DEFAULT;

    public enum RenderPriority {
        NORMAL, HIGH, LOW
    }

    private final android.webkit.WebSettings settings;
    /**
     * This field and the three app-cache fields below are only stored and never read, so their
     * setters change nothing, whereas the X5 class passes such settings on to its engine.
     */
    private RenderPriority renderPriority = RenderPriority.NORMAL;
    private boolean appCacheEnabled;
    private long appCacheMaxSize;
    private String appCachePath;

    WebSettings(android.webkit.WebSettings settings) {
        this.settings = settings;
    }

    public void setRenderPriority(RenderPriority priority) {
        renderPriority = priority;
    }

    public void setAppCacheEnabled(boolean enabled) {
        appCacheEnabled = enabled;
    }

    public void setAppCacheMaxSize(long size) {
        appCacheMaxSize = size;
    }

    public void setAppCachePath(String path) {
        appCachePath = path;
    }

    public void setJavaScriptEnabled(boolean enabled) {
        settings.setJavaScriptEnabled(enabled);
    }

    public void setDomStorageEnabled(boolean enabled) {
        settings.setDomStorageEnabled(enabled);
    }

    public void setDatabaseEnabled(boolean enabled) {
        settings.setDatabaseEnabled(enabled);
    }

    public void setSupportZoom(boolean support) {
        settings.setSupportZoom(support);
    }

    public void setBuiltInZoomControls(boolean enabled) {
        settings.setBuiltInZoomControls(enabled);
    }

    public void setAllowFileAccess(boolean allow) {
        settings.setAllowFileAccess(allow);
    }

    public void setCacheMode(int mode) {
        settings.setCacheMode(mode);
    }

    public void setUseWideViewPort(boolean use) {
        settings.setUseWideViewPort(use);
    }

    public void setLoadWithOverviewMode(boolean overview) {
        settings.setLoadWithOverviewMode(overview);
    }

    public void setGeolocationEnabled(boolean enabled) {
        settings.setGeolocationEnabled(enabled);
    }

    public void setTextZoom(int textZoom) {
        settings.setTextZoom(textZoom);
    }

    public void setMixedContentMode(int mode) {
        settings.setMixedContentMode(mode);
    }

    public String getUserAgentString() {
        return settings.getUserAgentString();
    }

    public void setUserAgentString(String userAgent) {
        settings.setUserAgentString(userAgent);
    }
}
