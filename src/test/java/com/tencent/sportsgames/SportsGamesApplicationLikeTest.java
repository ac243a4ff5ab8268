package com.tencent.sportsgames;

import android.content.Intent;
import android.os.Looper;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.beacon.event.UserAction;
import com.tencent.sportsgames.activities.AgreementActivity;
import com.tencent.sportsgames.activities.MainActivity;
import com.tencent.sportsgames.activities.mine.AccountInfoActivity;
import com.tencent.sportsgames.module.account.AccountHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Logging out, and the app's reports when it comes to the front and goes away. */
@RunWith(RobolectricTestRunner.class)
public class SportsGamesApplicationLikeTest extends ShellTestBase {

    // Logging out from the account screen clears the session, unbinds push and restarts the main screen.
    @Test
    public void loggingOutEndsTheSession() throws Exception {
        loginQQ();
        AccountInfoActivity info = Robolectric.buildActivity(AccountInfoActivity.class).setup().get();
        tap(view(info, R.id.logout));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_positive).performClick();
        assertFalse(AccountHandler.getInstance().isLogin());
        assertEquals("", AccountHandler.getInstance().getMajorAccount());
        assertTrue(pushAnswered(XGPushBaseReceiver.OPERATION_UNREGISTER, QQ_OPENID));
        // The lists and web pages are told to refresh.
        List<String> sent = new ArrayList<>();
        for (Intent broadcast : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            sent.add(broadcast.getAction());
        }
        assertTrue(sent.contains("com.tencent.sportsgames.intent.intent_broadcast_refresh_new_data"));
        assertTrue(sent.contains("com.tencent.sportsgames.intent.intent_broadcast_refresh_new_html"));
        Intent restart = nextStarted();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(restart.getBooleanExtra(MainActivity.REQUEST_LOGOUT_FLAG, false));
    }

    // Five seconds in front report the wake-up; leaving then reports the hang-up; a shorter visit reports neither.
    @Test
    public void frontAndBackAreReported() {
        UserAction.events.clear();
        SportsGamesApplicationLike.appCount = 0;  // no screen in front, as in a new process
        SportsGamesApplicationLike.isBackground = true;
        ActivityController<AgreementActivity> screen = Robolectric.buildActivity(AgreementActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(UserAction.events.contains("app_enter_foreground"));
        screen.restart().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(UserAction.events.contains("app_enter_foreground"));
        screen.pause().stop();
        assertTrue(UserAction.events.contains("app_enter_background"));
    }
}
