/*
 * Feeds canned replies straight into the app's text response handler and checks how each ret code
 * changes the sign-in and the ban flag on the main screen. Each test starts signed out, clears the
 * ban flag, then signs in and stores a QQ account, so a sign-out shows as isLogin false. Each
 * reply is delivered through sendSuccessMessage, and the main looper is idled so the handling runs
 * before the assertions.
 */
package com.tencent.sportsgames.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.sportsgames.SportsGamesApplicationLike;
import com.tencent.sportsgames.activities.MainActivity;
import com.tencent.sportsgames.module.account.AccountHandler;
import com.tencent.sportsgames.module.account.QQAccount;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The ret codes that every reply of the backend is checked for: -2, -3 and -4. */
@RunWith(RobolectricTestRunner.class)
public class MyTextHttpResponseHandlerTest {

    @Before
    public void signInWithQQ() {
        SportsGamesApplicationLike.logout();
        MainActivity.cantLogin = false;
        AccountHandler.getInstance().setChiefQQAccount(new QQAccount("QQ0000000000000000000000000001", "token", System.currentTimeMillis() + 3600_000L));
        AccountHandler.getInstance().dbSaveQQAccount();
    }

    /** A reply as the HTTP client hands it to the app's handler. */
    private static void reply(String body) {
        // An empty subclass is enough because the ret checks run in the handler's shared code, not
        // in an override.
        new MyTextHttpResponseHandler() {
        }.sendSuccessMessage(200, null, body);
        // Idling the main looper runs whatever the send queued there before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void retMinus3SignsOutForGood() {
        reply("{\"ret\":-3,\"msg\":\"logout\"}");
        assertFalse(AccountHandler.getInstance().isLogin());
        // Reloading from storage shows that ret -3 also removed the stored sign-in.
        AccountHandler.release(); // the next start reads the stored sign-in
        assertFalse(AccountHandler.getInstance().isLogin());
    }

    @Test
    public void retMinus2SignsOutAQQUserWhoseTokenCannotBeRenewed() {
        reply("{\"ret\":-2,\"msg\":\"expired\"}");
        assertFalse(AccountHandler.getInstance().isLogin());
    }

    @Test
    public void retMinus4MarksTheAccountBannedUntilTheNextReply() {
        reply("{\"ret\":-4,\"msg\":\"banned\",\"data\":\"账号已被封禁至2030-01-01\"}");
        assertTrue(MainActivity.cantLogin);
        assertEquals("账号已被封禁至2030-01-01", MainActivity.cantLoginString);
        assertFalse(AccountHandler.getInstance().isLogin());

        // A following reply with ret 0 lifts the ban flag.
        reply("{\"ret\":0,\"data\":[]}");
        assertFalse(MainActivity.cantLogin);
    }

    @Test
    public void aReplyThatIsNoJsonChangesNothing() {
        // The flag is set first so the test can see that a reply which is not JSON leaves it
        // unchanged.
        MainActivity.cantLogin = true;
        reply("<html>502 Bad Gateway</html>");
        assertTrue(MainActivity.cantLogin);
        assertTrue(AccountHandler.getInstance().isLogin());
    }
}
