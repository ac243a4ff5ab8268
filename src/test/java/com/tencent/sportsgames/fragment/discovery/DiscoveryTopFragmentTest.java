/*
 * Tests the headlines tab and a channel tab of the home tab against the test backend. channelPage
 * starts the main screen, waits for five tabs, jumps to a tab and polls for the
 * DiscoveryTopFragment of a channel id until its data holds the expected number of rows; headlines
 * is that call for tab 1 and channel top. One test rewrites the backend data to leave a single
 * banner and restarts the server before opening the tab. Another sends the refresh broadcast to
 * see the feed start again.
 */
package com.tencent.sportsgames.fragment.discovery;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.sportsgames.R;
import com.tencent.sportsgames.activities.LoginActivity;
import com.tencent.sportsgames.activities.MainActivity;
import com.tencent.sportsgames.activities.common.HTML5LinkActivity;
import com.tencent.sportsgames.activities.discovery.SecondaryChannelActivity;
import com.tencent.sportsgames.backend.BackendServer;
import com.tencent.sportsgames.model.discovery.DiscoveryTopModel;
import com.tencent.sportsgames.module.account.AccountHandler;
import com.tencent.sportsgames.module.records.UserReadRecordHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The headlines tab: its feed with pinned articles and the column strip, opening an article,
 * the carousel (of one banner too) and the channel strip, a channel's tab with its header of links,
 * the logged-out banner and the reload after a login change.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryTopFragmentTest extends HomeTestBase {

    /** The headlines page of the home tab, once its first page has arrived. */
    private static DiscoveryTopFragment headlines() throws InterruptedException {
        // Four rows: the pinned article, the column strip and two feed articles.
        return channelPage(1, "top", 4);
    }

    /** A channel's page of the home tab, once the first page of its rows has arrived. */
    private static DiscoveryTopFragment channelPage(int tab, String channel, int rows) throws InterruptedException {
        MainActivity main = startMain();
        DiscoveryFragment home = (DiscoveryFragment) main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAB_HOME);
        waitFor(() -> home.adapter.getCount() == 5);
        home.jumpToIndex(tab);
        DiscoveryTopFragment[] top = new DiscoveryTopFragment[1];
        waitFor(() -> {
            for (Fragment f : home.getChildFragmentManager().getFragments()) {
                if (f instanceof DiscoveryTopFragment && channel.equals(((DiscoveryTopFragment) f).channel.id)) {
                    top[0] = (DiscoveryTopFragment) f;
                }
            }
            // Waiting on the row count matters because the channel's fragment exists before its
            // first page arrives.
            return top[0] != null && top[0].data.size() == rows;
        });
        return top[0];
    }

    @Test
    public void theHeadlinesShowThePinnedArticleTheFeedTheColumnsAndTheAds() throws Exception {
        DiscoveryTopFragment top = headlines();
        // pinned first and not again in the feed; the columns sit at row 2
        assertEquals("PGC_2001_1", ((DiscoveryTopModel) top.data.get(0)).id);
        assertEquals(1, ((DiscoveryTopModel) top.data.get(0)).isTop);
        assertEquals("PGC_2003_1", ((DiscoveryTopModel) top.data.get(1)).id);
        // The data list mixes DiscoveryTopModel rows with a list of columns, so each slot is cast
        // to the type expected there.
        assertEquals(2, ((List<?>) top.data.get(2)).size());
        assertEquals("PGC_2002_1", ((DiscoveryTopModel) top.data.get(3)).id);
        rowWithText(top.getView(), "FIFAOL4 新赛季开启");
        rowWithText(top.getView(), "专栏");
        // The carousel and the channel strip are waited for separately from the feed rows.
        waitFor(() -> shownText(top.getView(), "头条大图") != null && shownText(top.getView(), "FIFAOL4专区") != null);
    }

    @Test
    public void anArticleOpensItsPageOrItsRedirectAndIsMarkedRead() throws Exception {
        DiscoveryTopFragment top = headlines();
        tap(rowWithText(top.getView(), "FIFAOL4 新赛季开启"));
        Intent article = nextStarted();
        assertEquals("1", article.getStringExtra("weex_id"));
        assertEquals("PGC_2001_1", article.getStringExtra("id"));
        // Opening an article records its id in the read list of the tab's channel.
        assertTrue(UserReadRecordHandler.getInstance().getUserReadList(top.channel).contains("PGC_2001_1"));

        tap(rowWithText(top.getView(), "转会窗口视频"));
        Intent redirect = nextStarted();
        assertEquals(HTML5LinkActivity.class.getName(), redirect.getComponent().getClassName());
        // An article with a redirect opens its url in the web page screen instead of the article
        // page.
        assertEquals("https://tiyue.games-portal.example/news/2003.html", redirect.getStringExtra("url"));
    }

    @Test
    public void theCarouselAndTheChannelStripOpenTheirLinks() throws Exception {
        DiscoveryTopFragment top = headlines();
        waitFor(() -> shownText(top.getView(), "头条大图") != null);
        // The title's parent is the banner page, from which the picture and title views are found.
        View page = (View) shownText(top.getView(), "头条大图").getParent();
        // the dots leave the banner's title readable
        View dots = top.getView().findViewById(R.id.indicate);
        // The dots have no position until they are laid out, so the test waits for a top above 0
        // before comparing rectangles.
        waitFor(() -> dots.getTop() > 0);
        Rect dotsShown = new Rect(), titleShown = new Rect();
        dots.getGlobalVisibleRect(dotsShown);
        page.findViewById(R.id.title).getGlobalVisibleRect(titleShown);
        assertFalse(Rect.intersects(dotsShown, titleShown));
        tap(page.findViewById(R.id.pic));
        assertEquals("PGC_2002_1", nextStarted().getStringExtra("id"));

        tap(rowWithText(top.getView(), "FIFAOL4专区"));
        Intent secondary = nextStarted();
        assertEquals(SecondaryChannelActivity.class.getName(), secondary.getComponent().getClassName());
        // A strip entry opens the secondary channel screen with id news.
        assertEquals("news", secondary.getStringExtra("id"));
    }

    @Test
    public void oneBannerShowsOpensAndOutlivesAReturnToTheMainScreen() throws Exception {
        JSONObject db = JSON.parseObject(new String(Files.readAllBytes(Paths.get(HOME_DATA)), StandardCharsets.UTF_8));
        // Removes the second ad of list 200 so that one banner is left; the result is written only
        // to a temporary file, and the shared data file is left untouched.
        db.getJSONObject("ads").getJSONArray("200").remove(1);
        Path oneBanner = Files.createTempFile("backend", ".json");
        Files.write(oneBanner, db.toJSONString().getBytes(StandardCharsets.UTF_8));
        // The server is swapped and the backend property is pointed at the new server's url before
        // headlines() starts the main screen.
        server.stop();
        server = BackendServer.start(0, oneBanner);
        System.setProperty("sportsgames.backend", server.url());

        DiscoveryTopFragment top = headlines();
        waitFor(() -> shownText(top.getView(), "头条大图") != null);
        // With one banner, no dots are added.
        assertEquals(0, top.indicateLayout.getChildCount());
        tap(((View) shownText(top.getView(), "头条大图").getParent()).findViewById(R.id.pic));
        assertEquals("PGC_2002_1", nextStarted().getStringExtra("id"));
        // back on the main screen: the indicator has no dots to measure
        mainScreen.pause().resume();
        waitFor(() -> shownText(top.getView(), "头条大图") != null);
    }

    @Test
    public void aChannelTabShowsItsFeedAndItsHeaderOfLinks() throws Exception {
        DiscoveryTopFragment fifaol4 = channelPage(2, "fifaol4", 2);
        rowWithText(fifaol4.getView(), "转会窗口视频");
        // the channel's ads of type 1 make a row of pictures in the header, each opening its link
        RecyclerView links = fifaol4.advContainer.findViewById(R.id.list);
        waitFor(() -> links.getChildCount() == 1);
        tap(links.getChildAt(0).findViewById(R.id.pic));
        assertEquals("https://fifaol4.games-portal.example/act.html", nextStarted().getStringExtra("url"));
    }

    @Test
    public void loggedOutTheBannerAsksForTheLogin() throws Exception {
        AccountHandler.getInstance().logout();
        DiscoveryTopFragment top = headlines();
        // While logged out, the headlines show a header that starts the login when tapped.
        assertEquals(View.VISIBLE, top.notLoginHeader.getVisibility());
        tap(top.notLoginHeader);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void theRefreshBroadcastReloadsTheFeedFromItsFirstPage() throws Exception {
        DiscoveryTopFragment top = headlines();
        // 3 is set so that a return to 2, the value after the first page has loaded, shows the
        // reset.
        top.page = 3;
        // The broadcast is sent with a receiver permission, so only receivers holding it get it.
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent("com.tencent.sportsgames.intent.intent_broadcast_refresh_new_data"),
                "com.tencent.sportsgames.permission.BROADCAST");
        // the first page again, after the member info of the logged-in user
        waitFor(() -> top.page == 2);
    }
}
