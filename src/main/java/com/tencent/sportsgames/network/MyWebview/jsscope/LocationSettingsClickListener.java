/*
 * Handles the location prompt shown by HostJsScope.getMyLocationAlert, where only the positive
 * button acts. That button opens the system location-source settings with request code 0, and only
 * when the WebView's context is an Activity. Other buttons and non-Activity contexts do nothing.
 */
package com.tencent.sportsgames.network.MyWebview.jsscope;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.tencent.smtt.sdk.WebView;
import com.tencent.sportsgames.widget.AppDialog;

final class LocationSettingsClickListener implements AppDialog.OnClickListener {

    final WebView webView;

    LocationSettingsClickListener(final WebView webView) {
        this.webView = webView;
    }

    @Override
    public final void onDialogClick(final int id) {
        if (id == DialogInterface.BUTTON_POSITIVE) {
            /**
             * 跳转GPS设置界面
             */
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            if (webView.getContext() instanceof Activity) {
                ((Activity) webView.getContext()).startActivityForResult(intent, 0);
            }
        }
    }
}
