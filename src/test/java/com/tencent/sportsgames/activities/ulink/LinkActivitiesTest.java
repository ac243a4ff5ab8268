/*
 * Opens each link screen with a "url" extra and reads the last URL loaded by the web view that the
 * screen places first in global_container.
 */
package com.tencent.sportsgames.activities.ulink;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.tencent.sportsgames.R;

import com.tencent.sportsgames.widget.WithBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The welfare and e-sports link screens open their page; the welfare page is asked for the user's data. */
@RunWith(RobolectricTestRunner.class)
public class LinkActivitiesTest extends WithBackend {

    /**
     * The first child of global_container is cast to android.webkit.WebView, and its shadow
     * records the URL of its latest load.
     */
    private static String lastLoaded(Activity screen) {
        ViewGroup x5 = screen.findViewById(R.id.global_container);
        return shadowOf((android.webkit.WebView) x5.getChildAt(0)).getLastLoadedUrl();
    }

    @Test
    public void eachLinkScreenOpensItsPage() {
        Activity esports = Robolectric.buildActivity(EBZXLinkActivity.class,
                new Intent().putExtra("url", "https://esports.example/match?isNoLandscape=1")).setup().get();
        // startsWith allows anything added after the given URL; on failure, the message shows the
        // URL that was actually loaded.
        assertTrue(lastLoaded(esports), lastLoaded(esports).startsWith("https://esports.example/match?isNoLandscape=1"));
        Activity welfare = Robolectric.buildActivity(FuliLinkActivity.class,
                new Intent().putExtra("url", "https://fuli.example/gift")).setup().get();
        // The welfare screen's latest load is the javascript: call to window.showUserData, not the
        // page URL, so the page is asked for the user's data once the screen is set up.
        assertEquals("javascript:window.showUserData();", lastLoaded(welfare));
    }
}
