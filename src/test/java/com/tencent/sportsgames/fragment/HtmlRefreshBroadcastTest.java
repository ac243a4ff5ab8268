/*
 * Opens a web page screen, blanks its system web view, then sends the two refresh broadcasts in
 * turn: the immediate one reloads the page as soon as the main looper runs, while the deferred one
 * leaves the view alone until the activity pauses and resumes.
 */
package com.tencent.sportsgames.fragment;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.activities.common.HTML5LinkActivity;
import com.tencent.sportsgames.util.BroadcastUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An open web page hears the app's refresh broadcast, at once after a token refresh, else when it comes back. */
@RunWith(RobolectricTestRunner.class)
public class HtmlRefreshBroadcastTest {
    private static final String PAGE = "https://tiyue.games-portal.example/act/704.html?isNoLandscape=1";

    @Test
    public void aTokenRefreshReloadsAtOnceAndALoginWhenThePageComesBack() {
        ActivityController<HTML5LinkActivity> screen = Robolectric.buildActivity(HTML5LinkActivity.class,
                new Intent().putExtra("url", PAGE)).setup();
        HtmlFragment page = (HtmlFragment) screen.get().getSupportFragmentManager().findFragmentById(R.id.content_id);
        WebView web = (WebView) page.mWebView.getChildAt(0);
        // Loading about:blank first makes any reload visible, since the last loaded URL would
        // otherwise already be the page.
        web.loadUrl("about:blank");

        BroadcastUtil.sendRefreshHtmlBroadcastImmediately();  // as the page's QQ token refresh does
        // Idling the main looper delivers the broadcast and runs whatever it posts.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(PAGE));

        web.loadUrl("about:blank");
        BroadcastUtil.sendRefreshHtmlBroadcast();  // as a login or logout does
        shadowOf(Looper.getMainLooper()).idle();
        // Still blank after the looper is idle, so the deferred broadcast alone does not reload.
        assertEquals("about:blank", shadowOf(web).getLastLoadedUrl());
        screen.pause().resume();
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(PAGE));
    }
}
