/*
 * Checks the woven click advice on the account info screen with no user signed in. A tap after the
 * double-tap window starts LoginActivity, a repeat at once starts nothing, and a tap after the
 * window has passed again starts login.
 */
package com.tencent.sportsgames.aop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.activities.LoginActivity;
import com.tencent.sportsgames.activities.mine.AccountInfoActivity;
import com.tencent.sportsgames.network.CoreTestBase;
import com.tencent.sportsgames.util.UiUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The woven click advice: a quick repeat is dropped; the login gate sends a signed-out user to login. */
@RunWith(RobolectricTestRunner.class)
public class RejectClickAspectTest extends CoreTestBase {

    @Test
    public void aSignedOutTapGoesToLoginAndAQuickRepeatIsDropped() throws Exception {
        AccountInfoActivity activity = Robolectric.setupActivity(AccountInfoActivity.class);
        ShadowActivity shadow = shadowOf(activity);
        // Each call takes one recorded intent off the queue, so this empties the queue of anything
        // started during set-up and the checks below see only the taps.
        while (shadow.getNextStartedActivity() != null) {
        }
        View accountId = activity.findViewById(R.id.account_info_id);

        // Waiting a full interval puts the first tap outside the window.
        Thread.sleep(UiUtils.DOUBLE_CLICK_INTERVAL);
        accountId.performClick();
        assertEquals(LoginActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        // This tap comes right after the accepted one, inside the window, so the advice drops it
        // and nothing is started.
        accountId.performClick();
        assertNull(shadow.getNextStartedActivity());

        // Once another full interval has passed, the next tap is accepted again.
        Thread.sleep(UiUtils.DOUBLE_CLICK_INTERVAL);
        accountId.performClick();
        assertEquals(LoginActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }
}
