package com.tencent.sportsgames.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpServer;
import com.tencent.sportsgames.SportsGamesApplicationLike;
import com.tencent.sportsgames.constant.UrlConstants;
import com.tencent.sportsgames.module.account.AccountHandler;
import com.tencent.sportsgames.module.account.QQAccount;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** What a GET through MyHttpHandler carries: the common parameters, the account, the token check first. */
@RunWith(RobolectricTestRunner.class)
public class MyHttpHandlerTest {
    private static final String QQ_USER = "QQ0000000000000000000000000001";

    /** Takes each request's query, as a server would read it, and answers an empty list. */
    private HttpServer server;
    private final BlockingQueue<Map<String, String>> queries = new LinkedBlockingQueue<>();

    @Before
    public void startServer() throws Exception {
        SportsGamesApplicationLike.logout();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            Map<String, String> query = new HashMap<>();
            for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(kv[0], URLDecoder.decode(kv[1], "UTF-8"));
            }
            queries.add(query);
            byte[] body = "{\"ret\":0,\"data\":[]}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty("sportsgames.backend", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        System.clearProperty("sportsgames.backend");
        server.stop(0);
    }

    private Map<String, String> get(RequestParams params, long waitMillis) throws InterruptedException {
        MyHttpHandler.getInstance().get(UrlConstants.BASE_URL, params, new MyTextHttpResponseHandler() {
        });
        return queries.poll(waitMillis, TimeUnit.MILLISECONDS);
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
        AccountHandler.getInstance().setChiefQQAccount(new QQAccount(QQ_USER, "token", System.currentTimeMillis() + 3600_000L));
        Map<String, String> query = get(new RequestParams(), 5000);
        assertEquals("qc", query.get("acctype"));
        assertEquals(QQ_USER, query.get("openid"));
        assertEquals("token", query.get("access_token"));

        RequestParams gameAccount = new RequestParams();
        gameAccount.put("openid", "GAMEACCOUNT1");
        assertEquals("GAMEACCOUNT1", get(gameAccount, 5000).get("openid"));
    }

    @Test
    public void anExpiredQQTokenSendsNothingAndSignsOut() throws Exception {
        AccountHandler.getInstance().setChiefQQAccount(new QQAccount(QQ_USER, "token", System.currentTimeMillis() - 1000));
        assertNull(get(new RequestParams(), 500));
        assertFalse(AccountHandler.getInstance().isLogin());
    }
}
