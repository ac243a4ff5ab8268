package com.tencent.sportsgames.base.activity;

import android.content.Intent;
import android.view.ViewGroup;

import com.tencent.sportsgames.ShellTestBase;
import com.tencent.sportsgames.activities.AgreementActivity;
import com.tencent.sportsgames.constant.AppConstants;
import com.tencent.sportsgames.model.HotRefreshModel;
import com.tencent.sportsgames.service.DJCWeexService;
import com.tencent.sportsgames.weex.WeexCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What every screen does when it comes to the front. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest extends ShellTestBase {

    // Logged in, a screen asks for the Weex bundles' versions and hands the newer ones to the download service.
    @Test
    public void theWeexBundlesAreCheckedForUpdates() throws Exception {
        Field window = BaseActivity.class.getDeclaredField("hot_refresh_time");
        window.setAccessible(true);
        window.set(null, 0L);  // no check yet in this process
        loginQQ();
        Robolectric.buildActivity(AgreementActivity.class).setup();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DJCWeexService.class.getName(), started.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        List<HotRefreshModel> bundles = (List<HotRefreshModel>) started.getSerializableExtra("hot_refresh_list");
        assertEquals("1", bundles.get(0).weexID);
        assertEquals("https://download.games-portal.example/weex/1_1.zip", WeexCenter.getInstance().getWeexDownLoadUrl("1"));
    }

    // In a debug build each screen shows the floating debug button while it is in front.
    @Test
    public void aDebugBuildShowsTheFloatingButton() {
        AppConstants.IS_DEBUG = true;
        try {
            ActivityController<AgreementActivity> screen = Robolectric.buildActivity(AgreementActivity.class).setup();
            ViewGroup content = screen.get().findViewById(android.R.id.content);
            assertEquals(2, content.getChildCount());
            screen.pause();
            assertEquals(1, content.getChildCount());
        } finally {
            AppConstants.IS_DEBUG = false;
        }
    }
}
