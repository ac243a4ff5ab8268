package com.tencent.sportsgames.weex.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;
import com.tencent.sportsgames.R;
import com.tencent.sportsgames.ShellTestBase;
import com.tencent.sportsgames.SportsGamesApplicationLike;
import com.tencent.sportsgames.activities.LoginActivity;
import com.tencent.sportsgames.backend.BackendServer;
import com.tencent.sportsgames.cache.preference.SharedPreferencesUtil;
import com.tencent.sportsgames.constant.AppConstants;
import com.tencent.sportsgames.module.account.AccountHandler;
import com.tencent.sportsgames.module.channel.ChannelHandler;
import com.tencent.sportsgames.module.account.QQAccount;
import com.tencent.sportsgames.weex.WeexCenter;
import com.tencent.sportsgames.util.UiUtils;
import com.tencent.sportsgames.weex.utils.WeexUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Weex pages opened from their links (weex?weex_id=N) by the app's WeexActivity and BaseWeexFragment. */
@RunWith(RobolectricTestRunner.class)
public class WeexActivityTest {
    /**
     * Robolectric's application, used to read bundled assets and to send broadcasts.
     */
    final Application app = RuntimeEnvironment.getApplication();

    /**
     * Logs out after every test, so an account set in one test is not seen by the next.
     */
    @After
    public void signOut() {
        AccountHandler.getInstance().logout();
    }

    @Test
    public void eachPageOpensOnItsHostWithItsBundle() throws Exception {
        // Each entry is "id activity script", split on single spaces below.
        String[] pages = {
                // player lists, searches, favourites, team recommend
                "13 FifaWorldPlayerListActivity FifaWorldPlayerList.js", "18 FifaWorldPlayerSearchActivity FifaWorldCheckPlayer.js",
                "38 FifaWorldPlayerFavorListActivity FifaWorldPlayerFavorList.js", "25 Fifaol4PlayerListActivity FifaOL4PlayerList.js",
                "27 Fifaol4PlayerSearchActivity FifaOL4PlayerSearch.js", "37 FifaOL4PlayerFavorListActivity FifaOL4PlayerFavorList.js",
                "40 Fifaol4TeamRecommendActivity TeamRecommend.js", "42 Fifaol3PlayerListActivity FifaOL3PlayerList.js",
                "43 Fifaol3PlayerSearchActivity FifaOL3PlayerSearch.js",
                // recent matches, records, cars
                "21 FifaWorldRecentMatch FifaWorldRecentMatch.js", "24 Fifaol4RecentMatch FifaOL4RecentMatch.js",
                "23 Fifaol3RecentMatch FifaOL3RecentMatch.js", "29 NfsolRecentMatchActivity CarRencentMatch.js",
                "22 FifaWorldPersonalRecord FifaWorldPersonalRecord.js", "30 ZqnbaPersonalRecordActivity ZqnbaPersonalRecord.js",
                "32 NfsolCarDataListActivity CarDataList.js", "39 NfsolCarFavorListActivity CarFavorList.js",
                "33 NfsolCarInfoActivity CarInfo.js",
                // YK entries
                "408 YKFifaWorldPlayerListActivity YKFifaWorldPlayerList.js", "409 YKFifaWorldPlayerSearchActivity YKFifaWorldPlayerSearch.js",
                "411 YKFifaOl4PlayerListActivity YKFifaOl4PlayerList.js", "412 YKFifaOl4PlayerSearchActivity YKFifaOl4PlayerSearch.js",
                // topic search, forum, follows, messages, video and live pages
                "47 ThemeSearchPageActivity ThemeSearch.js", "12 SportsGameWxTopicForumPageActivity TopicForumPage.js",
                "4 PersonalFollowActivity PersonalFollow.js", "8 WeexActivity MyMessagePage.js",
                "5 NewsArticleDetailVideoActivity ArticleDetailsPageVideo.js", "19 VideoHomePageActivity VideoPage.js",
                "20 LiveDetailPageActivity LiveVideoDetail.js"};
        for (String line : pages) {
            String[] page = line.split(" ");
            WeexActivity activity = WeexPages.open("tencent-sportsgames://weex?weex_id=" + page[0]);
            WXSDKInstance instance = activity.mWXSDKInstance;
            // Each assert carries its entry as the message, so a failure names the page.
            assertEquals(line, page[1], activity.getClass().getSimpleName());
            assertEquals(line, page[2], instance.getBundleUrl());
            // The template is the asset's full text, so the page rendered its bundled script.
            assertEquals(line, asset(page[2]), instance.getTemplate());
            // The engine's view is the first child of the activity's container.
            assertSame(line, instance.getContainerView(), activity.mContainer.getChildAt(0));
        }
    }

    @Test
    public void thePageGetsTheLinkParametersAndTheSignedInUser() throws Exception {
        // Long.MAX_VALUE as the expiry keeps the token from lapsing during the test.
        AccountHandler.getInstance().setChiefQQAccount(new QQAccount("QQOPENID1", "token", Long.MAX_VALUE));

        WeexActivity follows = WeexPages.open("tencent-sportsgames://weex?weex_id=4&openid=QQOPENID1&type=2");

        // Query parameters reach the page as strings, so type is "2", not 2.
        assertEquals("QQOPENID1", follows.mWeexParam.get("openid"));
        assertEquals("2", follows.mWeexParam.get("type"));
        // appInfo is filled from the signed-in QQ account: login type "qq", its open id and its
        // access token.
        Map<?, ?> appInfo = (Map<?, ?>) follows.mWeexParam.get("appInfo");
        assertEquals("qq", appInfo.get("loginType"));
        assertEquals("QQOPENID1", appInfo.get("openId"));
        assertEquals("token", appInfo.get("accessToken"));
    }

    @Test
    public void aNewerHotCopyIsRenderedAndAnUnreadableOneFallsBackToTheBundle() throws Exception {
        // Writes "// hot copy" and records version 3 for id 12.
        File hot = hotCopy("TopicForumPage.js", "12");

        assertEquals("// hot copy", WeexPages.open("tencent-sportsgames://weex?weex_id=12").mWXSDKInstance.getTemplate());

        // With the file gone but version 3 still recorded, the open falls back to the bundled
        // asset and resets the version to 0.
        hot.delete();
        WXSDKInstance fallback = WeexPages.open("tencent-sportsgames://weex?weex_id=12").mWXSDKInstance;
        assertEquals(asset("TopicForumPage.js"), fallback.getTemplate());
        assertEquals(0, WeexCenter.getInstance().getCurrentVersion("12"));
    }

    @Test
    public void aForcedVersionIsDownloadedFirstAndAnUnsignedPackageLeavesTheBundle() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Mounted external storage with 1000 blocks lets the download write its file.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
        // An outer zip holding script.zip, which contains the page script, and a 128-byte key
        // entry that does not sign it.
        byte[] zip = zip("script.zip", zip("TopicForumPage.js", "// forced".getBytes()), "key", new byte[128]);
        List<String> asked = new ArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Records every path asked for, to prove exactly one download.
            asked.add(exchange.getRequestURI().getPath());
            exchange.sendResponseHeaders(200, zip.length);
            exchange.getResponseBody().write(zip);
            exchange.close();
        });
        server.start();
        try {
            // Version 2 is forced for id 12, with its package served by the local server.
            WeexCenter.getInstance().setForceVersion("12", 2);
            WeexCenter.getInstance().setWeexDownLoadUrl("12", "http://127.0.0.1:" + server.getAddress().getPort() + "/weex/12_2.zip");

            WeexActivity page = WeexPages.open("tencent-sportsgames://weex?weex_id=12");
            // Waits up to about five seconds for a template, since the page renders only after the
            // download is handled.
            for (int i = 0; i < 100 && page.mWXSDKInstance.getTemplate() == null; i++) {
                Thread.sleep(50);
                WeexPages.idle();
            }

            // Exactly one request, for the configured path.
            assertEquals("[/weex/12_2.zip]", asked.toString());
            // The outer package was unpacked into the hot-refresh directory.
            assertTrue(new File(AppConstants.HOT_REFRESH_DIR, "script.zip").exists());
            // the key is no signature of the package: the version stays and the bundled page shows
            assertEquals(0, WeexCenter.getInstance().getCurrentVersion("12"));
            assertEquals(asset("TopicForumPage.js"), page.mWXSDKInstance.getTemplate());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void aNativeGlobalEventReachesTheOpenPage() throws Exception {
        WeexActivity page = WeexPages.open("tencent-sportsgames://weex?weex_id=12");
        List<Object> heard = new ArrayList<>();
        // The page listens for the global event by name.
        page.mWXSDKInstance.addEventListener("PostTopicSuccess", callback(heard));
        HashMap<String, Object> data = new HashMap<>();
        data.put("topicId", "7");

        WeexUtils.sendBroadcast(app, "PostTopicSuccess", data);
        // Idling delivers the broadcast to the open page.
        WeexPages.idle();

        // The data map arrives unchanged.
        assertEquals("[{topicId=7}]", heard.toString());
    }

    @Test
    public void backIsIgnoredOnTheVideoArticleOnly() throws Exception {
        // Id 5 ignores back and does not finish, while id 1 finishes.
        WeexActivity video = WeexPages.open("tencent-sportsgames://weex?weex_id=5");
        video.onBackPressed();
        assertFalse(video.isFinishing());

        WeexActivity article = WeexPages.open("tencent-sportsgames://weex?weex_id=1");
        article.onBackPressed();
        assertTrue(article.isFinishing());
    }

    @Test
    public void aTabPageRendersInItsFragmentAndAgainAfterALoginAndALogout() throws Exception {
        // The stub backend answers the login's requests.
        BackendServer backend = BackendServer.start(0, Paths.get("stubs/com/tencent/sportsgames/backend/backend-data.json"));
        System.setProperty("sportsgames.backend", backend.url());
        // the user's logout keeps their channel order as the logged-out one where there is none (ChannelHandler.Clear)
        List<?> loggedOutOrder = ChannelHandler.getInstance().getLocalChannel();
        // Recorded so that finally restores an empty order only where there was none.
        boolean noLoggedOutOrder = loggedOutOrder == null || loggedOutOrder.isEmpty();
        try {
            WeexActivity host = Robolectric.buildActivity(WeexActivity.class).setup().get();
            // as the Mine tab's pager makes its 动态 page
            BaseWeexFragment fragment = BaseWeexFragment.newInstance("6", null);
            // commitNow attaches the fragment synchronously, so it is created before the idle that
            // lets it render.
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            WeexPages.idle();
            WXSDKInstance first = fragment.mWXSDKInstance;
            // The tab's first render uses the bundled MyDynamicPage.js, shown in the fragment's
            // container.
            assertEquals(asset("MyDynamicPage.js"), first.getTemplate());
            assertSame(first.getContainerView(), fragment.mContainerView.getChildAt(0));

            // a QQ login on the login screen, the user having agreed to the privacy policy
            SharedPreferencesUtil.getInstance().saveBoolean("is_know_privacy", true);
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            // Waits past the double-click interval before the click.
            Thread.sleep(UiUtils.DOUBLE_CLICK_INTERVAL + 10);
            login.findViewById(R.id.ll_qq_login).performClick();
            WeexPages.idle();

            // After login the fragment holds a new engine instance with a template. The signed-in
            // open id has reached its appInfo, and weex_id is still "6".
            assertNotNull(fragment.mWXSDKInstance.getTemplate());
            assertFalse(first == fragment.mWXSDKInstance);
            assertEquals(ShellTestBase.QQ_OPENID, ((Map<?, ?>) fragment.mWeexParam.get("appInfo")).get("openID"));
            assertEquals("6", fragment.mWeexParam.get("weex_id"));

            // The app-wide logout clears the open id from the fragment's appInfo after idling.
            SportsGamesApplicationLike.logout();
            WeexPages.idle();
            assertFalse(((Map<?, ?>) fragment.mWeexParam.get("appInfo")).containsKey("openID"));
        } finally {
            // Leaves an empty logged-out channel order only when there was none before the test,
            // so the logout's copy does not leak.
            if (noLoggedOutOrder) {
                ChannelHandler.getInstance().setLocalChannel(new ArrayList<>());
            }
            System.clearProperty("sportsgames.backend");
            backend.stop();
        }
    }

    @Test
    public void aTabPageWhoseHotCopyFailsShowsTheBundleWhenItRendersAgain() throws Exception {
        // Puts a hot copy and version 3 in place for id 6 before the fragment first renders.
        hotCopy("MyDynamicPage.js", "6");
        WeexActivity host = Robolectric.buildActivity(WeexActivity.class).setup().get();
        BaseWeexFragment fragment = BaseWeexFragment.newInstance("6", null);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        WeexPages.idle();
        assertEquals("// hot copy", fragment.mWXSDKInstance.getTemplate());

        // the engine fails on the hot copy; the page renders again, as after a login
        fragment.onException(fragment.mWXSDKInstance, "-1", "render failed");
        fragment.refreshPage();
        WeexPages.idle();
        assertEquals(asset("MyDynamicPage.js"), fragment.mWXSDKInstance.getTemplate());
    }

    @Test
    public void theFollowedPostsTabTellsThePagesEachTimeItShows() throws Exception {
        // Id 11 hosts the listener that hears each showing of the followed-posts tab.
        WeexActivity host = WeexPages.open("tencent-sportsgames://weex?weex_id=11");
        List<Object> heard = new ArrayList<>();
        host.mWXSDKInstance.addEventListener("jumpToForumAttention", callback(heard));
        // as the forum tab's pager makes its 关注帖子 page
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, BaseWeexFragment.newInstance("35", null)).commitNow();
        WeexPages.idle();
        // Adding the tab's fragment sends the event once.
        assertEquals(1, heard.size());

        // Pausing and resuming the last opened page sends it again, for two in all.
        WeexPages.lastPage.pause().resume();
        WeexPages.idle();
        assertEquals(2, heard.size());
    }

    /** Puts a hot copy of the page's script in place, newer than its bundle. */
    static File hotCopy(String script, String weexId) throws Exception {
        // The copy is named by the script alone, directly under HOT_REFRESH_DIR; mkdirs creates
        // that directory if needed.
        File hot = new File(AppConstants.HOT_REFRESH_DIR, script);
        hot.getParentFile().mkdirs();
        Files.write(hot.toPath(), "// hot copy".getBytes(StandardCharsets.UTF_8));
        // Version 3 marks the copy as current for that id.
        WeexCenter.getInstance().setCurrentVersion(weexId, 3);
        return hot;
    }

    /**
     * Both invoke forms add to the same list, so events and answers are caught either way.
     */
    static JSCallback callback(List<Object> into) {
        return new JSCallback() {
            public void invoke(Object data) {
                into.add(data);
            }

            public void invokeAndKeepAlive(Object data) {
                into.add(data);
            }
        };
    }

    /**
     * The \A delimiter makes Scanner return the whole stream as one token, and both resources
     * close afterwards. An empty asset would make next() throw NoSuchElementException.
     */
    String asset(String name) throws Exception {
        try (InputStream in = app.getAssets().open(name); Scanner all = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return all.next();
        }
    }

    /**
     * Arguments alternate entry name and bytes, for example ("script.zip", bytes, "key", bytes).
     * An odd count fails at i + 1, and wrong types fail their casts.
     */
    static byte[] zip(Object... namesAndData) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            for (int i = 0; i < namesAndData.length; i += 2) {
                zip.putNextEntry(new ZipEntry((String) namesAndData[i]));
                zip.write((byte[]) namesAndData[i + 1]);
            }
        }
        return out.toByteArray();
    }
}
