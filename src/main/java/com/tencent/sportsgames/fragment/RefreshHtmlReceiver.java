/*
 * Broadcast receiver for the app's refresh-HTML action. It marks the fragment for a refresh when
 * its WebView exists. When the intent carries isImmediately "1", it refreshes at once.
 */
package com.tencent.sportsgames.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class RefreshHtmlReceiver extends BroadcastReceiver {
    final HtmlFragment htmlFragment;

    RefreshHtmlReceiver(HtmlFragment fragment) {
        this.htmlFragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if ("com.tencent.sportsgames.intent.intent_broadcast_refresh_new_html".equals(intent.getAction())) {
            boolean immediately;
            // hasExtra is checked first, so a missing extra leaves immediately false. Example: "1"
            // gives true, and "0" gives false.
            if (intent.hasExtra("isImmediately") && intent.getStringExtra("isImmediately").equals("1")) {
                immediately = true;
            } else {
                immediately = false;
            }

            this.htmlFragment.isNeedImmediately = immediately;
            // With no WebView, nothing is marked. Otherwise needRefresh makes the next finished
            // page clear its history.
            if (this.htmlFragment.mWebView != null) {
                this.htmlFragment.needRefresh = true;
                if (this.htmlFragment.isNeedImmediately) {
                    this.htmlFragment.onRefresh();
                    // The flag is reset after onRefresh() so it does not stay set after this
                    // broadcast.
                    this.htmlFragment.isNeedImmediately = false;
                }
            }
        }

    }
}
