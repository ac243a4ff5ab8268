package com.tencent.sportsgames.activities;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;

import com.alibaba.fastjson.JSONObject;
import com.tencent.beacon.event.UserAction;
import com.tencent.sportsgames.R;
import com.tencent.sportsgames.ShellTestBase;
import com.tencent.sportsgames.fragment.data.DataFragment;
import com.tencent.sportsgames.fragment.discovery.DiscoveryFragment;
import com.tencent.sportsgames.fragment.mine.MineFragment;
import com.tencent.sportsgames.fragment.topic.TopicFragment;
import com.tencent.sportsgames.model.discovery.ChannelModel;
import com.tencent.sportsgames.module.account.AccountHandler;
import com.tencent.sportsgames.module.channel.ChannelHandler;
import com.tencent.sportsgames.module.member.SaleActivityHandler;
import com.tencent.sportsgames.module.message.MessageHandler;
import com.tencent.sportsgames.util.ClickEffectUitl;

import com.tencent.stat.StatService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's tabs, links, publish entry, sign-in, red points and exits. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends ShellTestBase {
    private boolean banned;

    @Override
    protected void data(JSONObject db) {
        JSONObject me = db.getJSONArray("users").getJSONObject(0);
        me.put("black", banned ? "1" : "0");
        me.put("blackTime", "2030-01-01");
    }

    @Before
    public void oneLocalChannel() {
        ChannelModel channel = new ChannelModel();
        channel.id = "fifaol4";
        channel.name = "FIFAOL4";
        ChannelHandler.getInstance().setLocalChannel(Collections.singletonList(channel));
    }

    private static Intent mainIntent() {
        return new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
    }

    private static ActivityController<MainActivity> start(Intent intent) {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static Fragment shownTab(MainActivity main) {
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    // Each bottom tab shows its screen; logged out the mine tab says so.
    @Test
    public void theTabsShowTheirScreens() throws Exception {
        MainActivity main = start(mainIntent()).get();
        assertTrue(shownTab(main) instanceof DiscoveryFragment);
        tap(view(main, R.id.rb_data));
        assertTrue(shownTab(main) instanceof DataFragment);
        tap(view(main, R.id.rb_forum));
        assertTrue(shownTab(main) instanceof TopicFragment);
        tap(view(main, R.id.rb_mine));
        assertTrue(shownTab(main) instanceof MineFragment);
        assertEquals("未登录", ((RadioButton) view(main, R.id.rb_mine)).getText().toString());
    }

    // The tab clicks go to MTA and Beacon.
    @Test
    public void tabClicksAreReported() throws Exception {
        MainActivity main = start(mainIntent()).get();
        StatService.events.clear();
        tap(view(main, R.id.rb_data));
        assertTrue(StatService.events.contains("底部栏点击"));
        assertTrue(UserAction.events.contains("click_data"));
    }

    // A link to a tab comes back to the main screen, which opens that tab on the named game.
    @Test
    public void aLinkOpensTheDataTabOnItsGame() throws Exception {
        ActivityController<MainActivity> main = start(mainIntent().putExtra("is_action_view", true)
                .putExtra("action_view_url", "tencent-sportsgames://main?id=data&channel=fifaol4"));
        Intent link = nextStarted();
        assertEquals(MainActivity.class.getName(), link.getComponent().getClassName());
        main.newIntent(link);
        Fragment tab = shownTab(main.get());
        assertTrue(tab instanceof DataFragment);
        assertEquals("fifaol4", tab.getArguments().getString("channel"));
    }

    // A link to a community sub-tab opens it, and switches it when the community tab is showing.
    @Test
    public void aLinkOpensTheForumTabOnItsSubTab() throws Exception {
        ActivityController<MainActivity> main = start(mainIntent().putExtra("is_action_view", true)
                .putExtra("action_view_url", "tencent-sportsgames://main?id=forum&index=1"));
        Intent link = nextStarted();
        main.newIntent(link);
        ViewPager subTabs = shownTab(main.get()).getView().findViewById(R.id.viewpager);
        assertEquals(1, subTabs.getCurrentItem());
        main.newIntent(new Intent(link).putExtra("index", "0"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, subTabs.getCurrentItem());
    }

    // Publishing asks a logged-out user to log in, and a user without a phone to bind one.
    @Test
    public void publishAsksForALoginThenForAPhone() throws Exception {
        MainActivity main = start(mainIntent()).get();
        tap(view(main, R.id.publish_button));
        assertEquals(LoginActivity.class.getName(), nextStartedName());
        loginQQ();
        ClickEffectUitl.clear();
        tap(view(main, R.id.publish_button));
        waitFor(() -> dialogShown().contains("您还没有绑定手机号"));
    }

    // A logged-in user is signed in for the day and shown the reward.
    @Test
    public void theDailySignInShowsItsReward() throws Exception {
        loginQQ();
        start(mainIntent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> dialogShown().contains("获得鹅币+5"));
    }

    // The latest activity times light the games' red points.
    @Test
    public void newActivitiesLightTheRedPoints() throws Exception {
        View redPoint = new View(RuntimeEnvironment.getApplication());
        redPoint.setVisibility(View.GONE);
        start(mainIntent());
        // The home tab's FIFAOL4 header row hands in its own point for this key when it binds,
        // so this one is handed in again on each check, as a rebound row does.
        waitFor(() -> {
            MessageHandler.getInstance().setActivityList("fifaol4", redPoint);
            MessageHandler.getInstance().updateNotify("fifaol4");
            return redPoint.getVisibility() == View.VISIBLE;
        });
    }

    // One back press only warns; a second one within 2 s leaves.
    @Test
    public void backTwiceLeaves() {
        MainActivity main = start(mainIntent()).get();
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(main.isFinishing());
        assertEquals(main.getString(R.string.press_again_exit), ShadowToast.getTextOfLatestToast());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    // A banned account is logged out and the main screen comes back with the ban's message.
    @Test
    public void aBannedAccountIsLoggedOutWithTheBansMessage() throws Exception {
        banned = true;
        stopBackend();
        startBackend();
        loginQQ();
        ActivityController<MainActivity> main = start(mainIntent());
        Intent restart = nextStarted();
        assertTrue(restart.getBooleanExtra(MainActivity.REQUEST_CANT_LOGIN_DIALOG_FLAG, false));
        assertFalse(AccountHandler.getInstance().isLogin());
        main.newIntent(restart);
        assertTrue(dialogShown().contains("账号已被封禁至2030-01-01"));
        tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn));
        assertEquals("", dialogShown());
    }

    // A logout that asks for a new login restarts the main screen on home and opens the login.
    @Test
    public void aReLoginRestartOpensTheLogin() throws Exception {
        loginQQ();
        ActivityController<MainActivity> main = start(mainIntent());
        tap(view(main.get(), R.id.rb_mine));
        com.tencent.sportsgames.SportsGamesApplicationLike.logout(true);
        Intent restart = nextStarted();
        assertTrue(restart.getBooleanExtra(MainActivity.REQUEST_RE_LOGIN_FLAG, false));
        main.newIntent(restart);
        assertTrue(shownTab(main.get()) instanceof DiscoveryFragment);
        assertEquals(LoginActivity.class.getName(), nextStartedName());
    }

    // A user who subscribed to a game but has notifications off is asked to turn them on.
    @Test
    public void notificationsOffBringsThePrompt() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        loginQQ();
        SaleActivityHandler.getInstance().requestSaleActivityInfo(null);  // as the post-login set-up does
        waitFor(() -> SaleActivityHandler.getInstance().getSaleActivityInfo() != null
                && !SaleActivityHandler.getInstance().getSaleActivityInfo().isEmpty());
        start(mainIntent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        waitFor(() -> dialogShown().contains("您未开启通知权限"));
    }
}
