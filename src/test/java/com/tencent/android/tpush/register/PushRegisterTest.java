/*
 * Checks the push register cache held in two shared-preference files, under Robolectric. After
 * registerPush with an account, the request file holds that account and a token, and the status
 * file marks success. After unRegisterXG, the account becomes "*" and the token is kept.
 */
package com.tencent.android.tpush.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.tencent.android.tpush.XGPushManager;
import com.tencent.sportsgames.util.XgConnectUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Registering push for the logged-in account, and unbinding it at logout, through the register cache */
@RunWith(RobolectricTestRunner.class)
public class PushRegisterTest {

    @Test
    public void theRegisterCacheFollowsTheBoundAccount() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences request = context.getSharedPreferences("com.tencent.tpush.RFHD", 0);
        SharedPreferences status = context.getSharedPreferences("com.tencent.tpush.RD", 0);

        // as LoginSuccessCallback does after a login
        XGPushManager.registerPush(context, "10001");
        // Runs the work queued on the main looper so the registration has finished before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("10001", request.getString("com.tencent.tpush.RFHD.ACCOUNT", null));
        String token = request.getString("com.tencent.tpush.RFHD.TOKEN", "");
        assertFalse(token.isEmpty());
        assertTrue(status.getBoolean("com.tencent.tpush.RD.SUCCEED", false));

        // logout: the account is unbound and the device registers with none
        XgConnectUtil.unRegisterXG(context);
        shadowOf(Looper.getMainLooper()).idle();
        // Unbinding keeps the device registered: the account is replaced by "*" while the token
        // stays the same.
        assertEquals("*", request.getString("com.tencent.tpush.RFHD.ACCOUNT", null));
        assertEquals(token, request.getString("com.tencent.tpush.RFHD.TOKEN", ""));
    }
}
