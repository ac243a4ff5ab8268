/*
 * Drives the privacy-settings screen through one camera-permission round trip. The camera row
 * starts at "去设置" while the permission is not granted, and a tap on it opens the app's system
 * settings page. After the grant, a pause and resume make the row read "已开启". The rule link beside
 * the row opens a page carrying weex_id "31" and id "1".
 */
package com.tencent.sportsgames.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.activities.mine.MineTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PrivacySettingActivityTest extends MineTestBase {

    // Each permission row shows its state, follows a change, and opens the system settings; a rule opens its page
    @Test
    public void showsThePermissionsAndTheirRules() throws Exception {
        ActivityController<PrivacySettingActivity> controller = launch(PrivacySettingActivity.class, null);
        PrivacySettingActivity activity = controller.get();
        assertEquals("去设置", activity.cameraOperationTv.getText().toString());

        tap(activity.findViewById(R.id.setting_camera));
        Intent settings = shadowOf(activity).getNextStartedActivity();
        // The settings intent's data has the app's own package as its scheme-specific part, so
        // this check ties the jump to this app's settings page and not to any settings screen.
        assertEquals(activity.getPackageName(), settings.getData().getSchemeSpecificPart());
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The grant by itself is not checked. The test relies on the label being read again when
        // the activity comes back to the foreground, which pause then resume reproduces.
        controller.pause().resume();
        assertEquals("已开启", activity.cameraOperationTv.getText().toString());

        tap(activity.findViewById(R.id.setting_camera_info));
        Intent rule = shadowOf(activity).getNextStartedActivity();
        assertEquals("31", rule.getStringExtra("weex_id"));
        assertEquals("1", rule.getStringExtra("id"));
    }
}
