/*
 * Exercises the account singleton against the backend replacement that the base class starts, with
 * nobody signed in at the start. One test saves a WeChat sign-in and drops the singleton, so the
 * next getInstance reads the sign-in from storage. It then checks that the stored fields survive
 * until the application-wide logout. The other test signs in through the WeChat login flow and
 * makes the token look expired, so the next request must first renew it. It then makes a renewal
 * fail and checks that this signs the user out.
 */
package com.tencent.sportsgames.module.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.sportsgames.SportsGamesApplicationLike;
import com.tencent.sportsgames.activities.LoginActivity;
import com.tencent.sportsgames.constant.UrlConstants;
import com.tencent.sportsgames.network.CoreTestBase;
import com.tencent.sportsgames.network.MyHttpHandler;
import com.tencent.sportsgames.network.MyTextHttpResponseHandler;
import com.tencent.sportsgames.network.RequestParams;

import org.apache.http.Header;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The sign-in state: kept across starts until logout; an expired WeChat token renewed before a request. */
@RunWith(RobolectricTestRunner.class)
public class AccountHandlerTest extends CoreTestBase {
    private static final String WX_USER = "oWx_sample-user1";

    @Test
    public void aSignInIsKeptAcrossStartsUntilLogout() {
        long now = System.currentTimeMillis();
        // The token is valid for an hour from now, so nothing in this test triggers a renewal.
        AccountHandler.getInstance().setChiefWxAccount(new WxAccount(WX_USER, "access", "refresh", now, now + 3600_000L));
        // Only what is saved here survives the release below.
        AccountHandler.getInstance().dbSaveWxAccount();
        AccountHandler.release(); // the next start reads the stored sign-in
        AccountHandler account = AccountHandler.getInstance();
        assertTrue(account.isWXChiefAccount());
        assertEquals("wx", account.getChiefAccountTypeString());
        assertEquals(WX_USER, account.getAccountId());
        assertEquals("access", account.getAccountAccessToken());

        SportsGamesApplicationLike.logout();
        // Releasing again shows that the logout also cleared the stored sign-in, not only the one
        // in memory.
        AccountHandler.release();
        assertFalse(AccountHandler.getInstance().isLogin());
    }

    @Test
    public void anExpiredWeChatTokenIsRenewedBeforeTheRequestAndAStaleOneSignsOut() throws Exception {
        // The login screen is started first because it is the screen that receives WeChat's code.
        Robolectric.setupActivity(LoginActivity.class);
        // WeChat hands the login screen its code, as WXEntryActivity does
        WXLoginHandler.getInstance().onAuthCodeResponse("WXCODE0000000000000000000001");
        waitFor(() -> AccountHandler.getInstance().isWXLogin());
        String first = AccountHandler.getInstance().getWxAccessToken();

        // An expires-in of zero makes the token count as expired, so the request below must renew
        // it before it goes out.
        AccountHandler.getInstance().getWxAccount().setExpiresIn(0);
        String[] reply = {null};
        RequestParams params = new RequestParams();
        params.add("m", "Forum*16~getChannelList");
        MyHttpHandler.getInstance().get(UrlConstants.BASE_URL, params, new MyTextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseBody) {
                reply[0] = responseBody;
            }
        });
        // Waiting for the reply, not only the send, ensures the renewal has run before the tokens
        // are compared.
        waitFor(() -> reply[0] != null);
        assertNotEquals(first, AccountHandler.getInstance().getWxAccessToken());
        assertTrue(AccountHandler.getInstance().isWXChiefAccount());

        // The backend does not know this refresh token, so the renewal fails.
        AccountHandler.getInstance().getWxAccount().setRefreshToken("stale");
        AccountHandler.getInstance().refreshToken(); // the backend's ret -2
        // The sign-out happens on the main looper, so the test polls instead of asserting at once.
        waitFor(() -> !AccountHandler.getInstance().isLogin());
    }
}
