/*
 * Checks the query that a GET through the app's HTTP handler carries, by pointing the backend at a
 * recording server and reading back the decoded query. A guest sends the common parameters and the
 * guest account type. A signed-in QQ user sends the account's openid and token, unless the caller
 * supplied an openid. An expired QQ token stops the request and signs the user out.
 */
package com.tencent.sportsgames.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.tencent.sportsgames.SportsGamesApplicationLike;
import com.tencent.sportsgames.constant.UrlConstants;
import com.tencent.sportsgames.module.account.AccountHandler;
import com.tencent.sportsgames.module.account.QQAccount;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** What a GET through MyHttpHandler carries: the common parameters, the account, the token check first. */
@RunWith(RobolectricTestRunner.class)
public class MyHttpHandlerTest {
    private static final String QQ_USER = "QQ0000000000000000000000000001";

    private RecordingServer server;

    @Before
    public void startServer() throws Exception {
        // Signs out first, since the account singleton outlives each test.
        SportsGamesApplicationLike.logout();
        // Creating the server points the backend setting at it, so requests to the base URL are
        // recorded.
        server = new RecordingServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Sends with a handler that ignores the reply, then returns the query of the next recorded
     * request. It returns null when none arrives within the wait, which is how the expired-token
     * test shows that nothing was sent.
     */
    private Map<String, String> get(RequestParams params, long waitMillis) throws InterruptedException {
        MyHttpHandler.getInstance().get(UrlConstants.BASE_URL, params, new MyTextHttpResponseHandler() {
        });
        RecordingServer.Request request = server.next(waitMillis);
        return request == null ? null : request.query;
    }

    @Test
    public void aGuestAsksAsGuest() throws Exception {
        RequestParams params = new RequestParams();
        params.add("m", "Forum*16~getAllChannel");
        Map<String, String> query = get(params, 5000);
        assertEquals("Forum*16~getAllChannel", query.get("m"));
        assertEquals("android", query.get("appSource"));
        assertEquals("yk", query.get("acctype"));
        assertFalse(query.containsKey("openid"));
    }

    @Test
    public void aSignedInUserAsksWithTheAccountUnlessTheCallerNamesOne() throws Exception {
        // The token is valid for an hour, so the handler sends the request with it.
        AccountHandler.getInstance().setChiefQQAccount(new QQAccount(QQ_USER, "token", System.currentTimeMillis() + 3600_000L));
        Map<String, String> query = get(new RequestParams(), 5000);
        assertEquals("qc", query.get("acctype"));
        assertEquals(QQ_USER, query.get("openid"));
        assertEquals("token", query.get("access_token"));

        // An openid set by the caller, here a game account, takes precedence over the signed-in
        // one.
        RequestParams gameAccount = new RequestParams();
        gameAccount.put("openid", "GAMEACCOUNT1");
        assertEquals("GAMEACCOUNT1", get(gameAccount, 5000).get("openid"));
    }

    @Test
    public void anExpiredQQTokenSendsNothingAndSignsOut() throws Exception {
        // The token expired one second ago. The short 500 ms wait is enough because no request is
        // expected.
        AccountHandler.getInstance().setChiefQQAccount(new QQAccount(QQ_USER, "token", System.currentTimeMillis() - 1000));
        assertNull(get(new RequestParams(), 500));
        assertFalse(AccountHandler.getInstance().isLogin());
    }
}
