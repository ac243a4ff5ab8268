/*
 * Opens screens in sequence with Robolectric and checks which earlier web pages the app has
 * finished, with XgTransitActivity as the screen between runs of HTML5LinkActivity.
 */
package com.tencent.sportsgames;

import android.app.Activity;
import android.content.Intent;

import com.tencent.sportsgames.activities.XgTransitActivity;
import com.tencent.sportsgames.activities.common.HTML5LinkActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The lifecycle tracker keeps at most two web pages open in a row; another screen between them starts the count again. */
@RunWith(RobolectricTestRunner.class)
public class ActivityLifecycleTrackerTest {

    /**
     * setup takes the activity through create, start and resume, so the app's lifecycle callbacks
     * see it opened; every screen gets the same url extra.
     */
    private static Activity open(Class<? extends Activity> screen) {
        Intent intent = new Intent().putExtra("url", "https://tiyue.games-portal.example/act/705.html?isNoLandscape=1");
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void aThirdWebPageClosesTheFirst() {
        open(XgTransitActivity.class);
        Activity first = open(HTML5LinkActivity.class);
        Activity second = open(HTML5LinkActivity.class);
        open(HTML5LinkActivity.class);
        assertTrue(first.isFinishing());
        assertFalse(second.isFinishing());

        open(XgTransitActivity.class);
        open(HTML5LinkActivity.class);
        open(HTML5LinkActivity.class);
        // After the second transit screen only two web pages follow, so the earlier second page
        // stays open.
        assertFalse(second.isFinishing());
    }
}
