package com.tencent.sportsgames.activities.common;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.ShellTestBase;
import com.tencent.sportsgames.activities.PortalActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The first-run guide (nothing in the app starts it). */
@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest extends ShellTestBase {

    // The enter button shows on the last page only and goes on to the portal; the guide counts as seen.
    @Test
    public void theLastPageEntersTheApp() throws Exception {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        assertTrue(guide.getSharedPreferences("first_login", Context.MODE_PRIVATE).getBoolean("view_guide", false));
        View enter = view(guide, R.id.guide_enter);
        ViewPager pager = view(guide, R.id.guide_viewpager);
        pager.setCurrentItem(2);
        assertEquals(View.GONE, enter.getVisibility());
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        assertEquals(View.VISIBLE, enter.getVisibility());
        tap(enter);
        assertEquals(PortalActivity.class.getName(), nextStartedName());
        assertTrue(guide.isFinishing());
    }
}
