package com.tencent.sportsgames.activities;

import android.content.Intent;
import android.os.Looper;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.sportsgames.R;
import com.tencent.sportsgames.ShellTestBase;
import com.tencent.sportsgames.activities.common.HTML5LinkActivity;
import com.tencent.sportsgames.cache.preference.SharedPreferencesUtil;
import com.tencent.sportsgames.module.account.AccountHandler;
import com.tencent.sportsgames.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The login screen, QQ and WeChat sign-in through their stand-ins, the post-login set-up. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends ShellTestBase {

    private static LoginActivity open() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return login;
    }

    private static LoginActivity openAgreed() throws InterruptedException {
        LoginActivity login = open();
        tap(view(login, R.id.privacy_layout));
        assertTrue(SharedPreferencesUtil.getInstance().getBoolean("is_know_privacy", false));
        return login;
    }

    // The privacy policy opens in the web page; a login without the consent asks for it;
    // agreeing records it and the login goes on.
    @Test
    public void loginFirstAsksForThePrivacyConsent() throws Exception {
        LoginActivity login = open();
        tap(view(login, R.id.privacy_Sign));
        assertEquals(HTML5LinkActivity.class.getName(), nextStartedName());
        tap(view(login, R.id.ll_qq_login));
        assertTrue(dialogShown().contains("用户服务协议与隐私政策概要"));
        assertFalse(AccountHandler.getInstance().isLogin());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_positive).performClick();
        assertTrue(SharedPreferencesUtil.getInstance().getBoolean("is_know_privacy", false));
        waitFor(() -> AccountHandler.getInstance().isLogin());
    }

    // QQ login keeps the account, loads the user's data, registers push and closes the screen.
    @Test
    public void qqLoginSignsInAndSetsUpTheAccount() throws Exception {
        LoginActivity login = openAgreed();
        tap(view(login, R.id.ll_qq_login));
        waitFor(login::isFinishing);
        assertEquals(QQ_OPENID, AccountHandler.getInstance().getMajorAccount());
        assertTrue(pushAnswered(XGPushBaseReceiver.OPERATION_REGISTER, QQ_OPENID));
    }

    // With no QQ account to sign in with, the login is cancelled and the screen stays.
    @Test
    public void aCancelledQqLoginLeavesTheUserLoggedOut() throws Exception {
        Path empty = Files.createTempFile("qq", ".properties");
        System.setProperty("qq.account", empty.toString());
        try {
            LoginActivity login = openAgreed();
            tap(view(login, R.id.ll_qq_login));
            waitFor(() -> "取消登录".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(AccountHandler.getInstance().isLogin());
            assertFalse(login.isFinishing());
        } finally {
            System.clearProperty("qq.account");
        }
    }

    // WeChat answers through the app's WXEntryActivity; the code is exchanged for the account.
    @Test
    public void weChatLoginSignsInThroughItsCallbackScreen() throws Exception {
        LoginActivity login = openAgreed();
        tap(view(login, R.id.ll_weixin_login));
        Intent answer = nextStarted();
        assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
        Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
        waitFor(login::isFinishing);
        assertEquals("oWx_sample-user1", AccountHandler.getInstance().getMajorAccount());
        assertTrue(AccountHandler.getInstance().isWXChiefAccount());
    }

    // "Just look around" closes the login screen and leaves the user browsing, logged out.
    @Test
    public void theVisitorButtonClosesTheScreenWithoutSigningIn() throws Exception {
        LoginActivity login = open();
        tap(view(login, R.id.ll_visitor));
        assertTrue(login.isFinishing());
        assertFalse(AccountHandler.getInstance().isLogin());
    }
}
