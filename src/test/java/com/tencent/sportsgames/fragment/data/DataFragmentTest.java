/*
 * Exercises the Data tab of the main screen against the test backend of HomeTestBase. Helpers open
 * the tab from the bottom bar, wait until its adapter holds three game pages, and then poll the
 * tab's child fragments for the page of a given game id. Tests read a page's rows and bind prompt,
 * tap them, and check the intent started next, including after a logout partway through a test.
 */
package com.tencent.sportsgames.fragment.data;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.activities.LoginActivity;
import com.tencent.sportsgames.activities.MainActivity;
import com.tencent.sportsgames.activities.bind.BindManagerActivity;
import com.tencent.sportsgames.activities.common.HTML5LinkActivity;
import com.tencent.sportsgames.fragment.discovery.HomeTestBase;
import com.tencent.sportsgames.model.discovery.ChannelModel;
import com.tencent.sportsgames.module.account.AccountHandler;
import com.tencent.sportsgames.module.entrance.EntranceHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The Data tab: one tab per game of the user's channels, each game's entries by login and
 * role, the bind prompt, the entries' pages and the entrance switches.
 */
@RunWith(RobolectricTestRunner.class)
public class DataFragmentTest extends HomeTestBase {

    private static DataFragment dataTab(MainActivity main) {
        return (DataFragment) main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAB_DATA);
    }

    /** The Data tab as the user opens it from the bottom bar. */
    private static DataFragment openDataTab() throws InterruptedException {
        MainActivity main = startMain();
        tap(main.findViewById(R.id.rb_data));
        waitFor(() -> dataTab(main) != null && dataTab(main).adapter.getCount() == 3);
        return dataTab(main);
    }

    /** A game's page of the Data tab, once its role has been looked up. */
    private static DataChannelFragment page(DataFragment data, String game) throws InterruptedException {
        // Each poll scans every child fragment and keeps the last one whose channel id matches;
        // every child must be a DataChannelFragment or the cast throws, and a page whose channel
        // is not yet set is skipped.
        DataChannelFragment[] page = new DataChannelFragment[1];
        waitFor(() -> {
            for (Fragment f : data.getChildFragmentManager().getFragments()) {
                ChannelModel channel = ((DataChannelFragment) f).channel;
                if (channel != null && game.equals(channel.id)) {
                    page[0] = (DataChannelFragment) f;
                }
            }
            return page[0] != null;
        });
        return page[0];
    }

    @Test
    public void aLinkToTheDataTabShowsOneTabPerGameAndOpensTheGameAsked() throws Exception {
        // A link with id data and channel nfsol opens the main screen on the Data tab with that
        // game asked for.
        Intent link = new Intent().putExtra("id", "data").putExtra("channel", "nfsol");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, link).setup().get();
        waitFor(() -> dataTab(main) != null && dataTab(main).adapter.getCount() == 3);
        DataFragment data = dataTab(main);
        // The titles are joined with no separator, so the spaces in the expected text come from
        // the titles themselves.
        assertEquals("FIFAOL4 最强NBA 极品飞车OL ", "" + data.adapter.getPageTitle(0) + data.adapter.getPageTitle(1) + data.adapter.getPageTitle(2));
        page(data, "nfsol");
        // Once the requested game has been shown, its default channel field is expected to be
        // cleared.
        assertNull(data.defualt_channel);
    }

    @Test
    public void eachGameShowsItsEntriesByRoleAndTheBindPromptWithoutOne() throws Exception {
        DataFragment data = openDataTab();
        assertEquals("数据", ((TextView) data.getView().findViewById(R.id.nav_bar_text)).getText().toString());
        DataChannelFragment fifaol4 = page(data, "fifaol4");
        // the user has a FIFAOL4 role: no prompt, the role's entries
        waitFor(() -> fifaol4.model != null);
        assertEquals(View.GONE, fifaol4.getView().findViewById(R.id.bind_layout).getVisibility());
        rowWithText(fifaol4.getView(), "个人数据");
        rowWithText(fifaol4.getView(), "球员收藏");
        // and none for 最强NBA: the prompt, an empty grid
        DataChannelFragment zqnba = page(data, "zqnba");
        assertEquals(View.VISIBLE, zqnba.getView().findViewById(R.id.bind_layout).getVisibility());
        // A game without a role shows an empty entry grid next to the prompt.
        assertEquals(0, ((RecyclerView) zqnba.getView().findViewById(R.id.info_list)).getAdapter().getItemCount());
    }

    @Test
    public void theBindPromptOpensTheBindManagerOrAsksForTheLogin() throws Exception {
        DataChannelFragment zqnba = page(openDataTab(), "zqnba");
        tap(zqnba.getView().findViewById(R.id.bind));
        Intent bind = nextStarted();
        assertEquals(BindManagerActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals("zqnba", ((ChannelModel) bind.getSerializableExtra("channel")).id);

        // Logging out with the page still open shows that the login check is made at tap time, not
        // when the page was built.
        AccountHandler.getInstance().logout();
        tap(zqnba.getView().findViewById(R.id.bind));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void theGameEntriesOpenTheirPages() throws Exception {
        DataFragment data = openDataTab();
        DataChannelFragment fifaol4 = page(data, "fifaol4");
        tap(rowWithText(fifaol4.getView(), "球员数据库"));
        // Each entry starts a page named by its weex_id extra.
        assertEquals("25", nextStarted().getStringExtra("weex_id"));
        tap(rowWithText(fifaol4.getView(), "最近比赛"));
        assertEquals("24", nextStarted().getStringExtra("weex_id"));
        tap(rowWithText(fifaol4.getView(), "个人数据"));
        Intent mine = nextStarted();
        assertEquals(MainActivity.class.getName(), mine.getComponent().getClassName());
        assertEquals("mine", mine.getStringExtra("id"));
        // The personal data entry goes to the main screen's mine tab with the jumToData flag,
        // rather than to a page of its own.
        assertEquals("yes", mine.getStringExtra("jumToData"));

        // jumpTo switches to another game in code; page then waits for that game's fragment.
        data.jumpTo("nfsol");
        tap(rowWithText(page(data, "nfsol").getView(), "车辆数据库"));
        assertEquals("32", nextStarted().getStringExtra("weex_id"));
    }

    @Test
    public void theEntranceSwitchesFetchedAtLoginShowThePlayerRankWhoseAddressComesFromTheConfig() throws Exception {
        // The entrance config is fetched asynchronously, so the test polls for the rank switch
        // before reading the compare switch, which the backend sets to 0.
        EntranceHandler.getInstance().getAllEntranceConfig();
        waitFor(() -> "1".equals(EntranceHandler.getInstance().getEntranceConfig(EntranceHandler.PLAYER_RANK)));
        assertEquals("0", EntranceHandler.getInstance().getEntranceConfig(EntranceHandler.PLAYER_COMPARE_FIFAOL4));

        DataChannelFragment fifaol4 = page(openDataTab(), "fifaol4");
        rowWithText(fifaol4.getView(), "战术板推荐");
        tap(rowWithText(fifaol4.getView(), "球员排行榜"));
        Intent rank = nextStarted();
        assertEquals(HTML5LinkActivity.class.getName(), rank.getComponent().getClassName());
        // The rank row's url is the one from the config, opened in the web page screen.
        assertEquals("https://tiyue.games-portal.example/act/rank/index.html?isNoLandscape=1&isNoNeedLoading=1", rank.getStringExtra("url"));
    }
}
