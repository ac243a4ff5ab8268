/*
 * Builds AgreementActivity on the fresh app state ShellTestBase sets up, and checks what back,
 * accept and refuse do through its preferences, toast and next started activity.
 */
package com.tencent.sportsgames.activities;

import android.view.KeyEvent;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.ShellTestBase;
import com.tencent.sportsgames.cache.preference.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The user agreement screen (nothing in the app starts it). */
@RunWith(RobolectricTestRunner.class)
public class AgreementActivityTest extends ShellTestBase {

    // Back can't leave; accepting records the consent and goes on to the portal.
    @Test
    public void acceptingRecordsTheConsentAndStartsTheApp() throws Exception {
        AgreementActivity agreement = Robolectric.buildActivity(AgreementActivity.class).setup().get();
        // onKeyDown returning true means the back key was consumed, and the activity must not be
        // finishing after it.
        assertTrue(agreement.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(agreement.isFinishing());
        // tap first sleeps past the app's double-tap interval, then clicks.
        tap(view(agreement, R.id.agreement_btn));
        // Accepting sets both preference flags; refusing, below, must leave the first one unset.
        assertTrue(SharedPreferencesUtil.getInstance().getBoolean("is_know_privacy", false));
        assertTrue(SharedPreferencesUtil.getInstance().getBoolean("is_show_privacy_page", false));
        assertEquals(PortalActivity.class.getName(), nextStartedName());
        assertTrue(agreement.isFinishing());
    }

    // Refusing leaves the app with a word why, and records nothing.
    @Test
    public void refusingLeavesWithoutConsent() throws Exception {
        AgreementActivity agreement = Robolectric.buildActivity(AgreementActivity.class).setup().get();
        tap(view(agreement, R.id.disagree));
        assertEquals("您只有接受用户协议和隐私政策才能使用体育鹅", ShadowToast.getTextOfLatestToast());
        // Read with false as its default, so an unset flag passes and a stored true fails.
        assertFalse(SharedPreferencesUtil.getInstance().getBoolean("is_know_privacy", false));
        assertTrue(agreement.isFinishing());
    }
}
