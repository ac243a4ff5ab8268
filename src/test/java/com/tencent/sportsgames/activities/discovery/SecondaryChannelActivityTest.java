/*
 * Opens a channel's secondary page the way its link does and checks its tabs, posts, sales
 * subscription and activity list. The open method builds the page from the channel and id extras
 * and waits for three tabs. The shown method finds the pager fragment of a given class that is
 * visible and has a view. The subscription tests rely on the backend starting with the game
 * subscribed. Cancelling needs no confirmation, subscribing needs one, and with notifications off
 * the button leads only to the app's notification settings. Subscriptions are read back through
 * SaleActivityHandler.
 */
package com.tencent.sportsgames.activities.discovery;

import android.app.NotificationManager;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.activities.common.HTML5LinkActivity;
import com.tencent.sportsgames.fragment.channel.SecondaryFragment;
import com.tencent.sportsgames.fragment.discovery.HomeTestBase;
import com.tencent.sportsgames.fragment.sales.SalesActivityFragment;
import com.tencent.sportsgames.fragment.sales.SalesFragment;
import com.tencent.sportsgames.module.member.SaleActivityHandler;
import com.tencent.sportsgames.widget.UpdateDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * A channel's secondary page with its post list, its sales tab with the subscribe button
 * (with notifications off only the way to the settings) and the activity list.
 */
@RunWith(RobolectricTestRunner.class)
public class SecondaryChannelActivityTest extends HomeTestBase {

    /** The page as the link tencent-sportsgames://secondary?channel=fifaol4&id=... opens it. */
    private static SecondaryChannelActivity open(String id) throws InterruptedException {
        // The id extra chooses which tab is selected when the page opens.
        Intent link = new Intent().putExtra("channel", "fifaol4").putExtra("id", id);
        SecondaryChannelActivity page = Robolectric.buildActivity(SecondaryChannelActivity.class, link).setup().get();
        ViewPager pager = page.findViewById(R.id.viewpager);
        // The tabs come from the channel's ads, so they exist only after a wait.
        waitFor(() -> pager.getAdapter().getCount() == 3);
        return page;
    }

    /** The shown page of a pager of the given fragments. */
    private static <T extends Fragment> T shown(FragmentManager pages, Class<T> type) throws InterruptedException {
        // A one-element array lets the lambda hand its match back. If several fragments qualify,
        // the last one found wins.
        Object[] found = new Object[1];
        waitFor(() -> {
            for (Fragment f : pages.getFragments()) {
                // Only the current page has its user-visible hint set, and requiring a view lets
                // callers use getView right away.
                if (type.isInstance(f) && f.getUserVisibleHint() && f.getView() != null) {
                    found[0] = f;
                }
            }
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    @Test
    public void theChannelsAdsMakeTheTabsAndTheLinkPicksOne() throws Exception {
        SecondaryChannelActivity page = open("sale");
        ViewPager pager = page.findViewById(R.id.viewpager);
        // the ad that is no secondary link is left out; the columns come last
        assertEquals("资讯 福利 专栏", pager.getAdapter().getPageTitle(0) + " " + pager.getAdapter().getPageTitle(1) + " " + pager.getAdapter().getPageTitle(2));
        // The id "sale" selects the middle tab and "special" the last.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(2, ((ViewPager) open("special").findViewById(R.id.viewpager)).getCurrentItem());
    }

    @Test
    public void theChannelsPostsOpenTheirArticles() throws Exception {
        SecondaryFragment posts = shown(open("fifaol4").getSupportFragmentManager(), SecondaryFragment.class);
        tap(rowWithText(posts.getView(), "FIFAOL4 新赛季开启"));
        Intent article = nextStarted();
        assertEquals("1", article.getStringExtra("weex_id"));
        assertEquals("PGC_2001_1", article.getStringExtra("id"));
    }

    @Test
    public void theSubscribedUserCancelsAndSubscribesAgainAfterConfirming() throws Exception {
        SalesFragment sales = shown(open("sale").getSupportFragmentManager(), SalesFragment.class);
        TextView subscribe = sales.getView().findViewById(R.id.subscribe_btn);
        waitFor(() -> "已订阅".equals(subscribe.getText().toString()));
        // Cancelling a subscription takes effect at once, with no dialog.
        tap(subscribe);
        waitFor(() -> "+ 订阅".equals(subscribe.getText().toString()));

        // Subscribing again asks first, and only the confirm button makes it happen.
        tap(subscribe);
        UpdateDialog confirm = (UpdateDialog) ShadowDialog.getLatestDialog();
        tap(confirm.findViewById(R.id.dialog_btn_positive));
        waitFor(() -> "已订阅".equals(subscribe.getText().toString()));
    }

    @Test
    public void withNotificationsOffSubscribingOnlyPointsToTheSettings() throws Exception {
        SalesFragment sales = shown(open("sale").getSupportFragmentManager(), SalesFragment.class);
        TextView subscribe = sales.getView().findViewById(R.id.subscribe_btn);
        waitFor(() -> "已订阅".equals(subscribe.getText().toString()));
        tap(subscribe);
        waitFor(() -> "+ 订阅".equals(subscribe.getText().toString()));

        // Notifications are turned off only after the cancel, so just the second subscribe sees
        // them off.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        tap(subscribe);
        UpdateDialog prompt = (UpdateDialog) ShadowDialog.getLatestDialog();
        assertEquals("去设置", ((TextView) prompt.findViewById(R.id.dialog_btn_positive)).getText().toString());
        tap(prompt.findViewById(R.id.dialog_btn_positive));
        assertEquals(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        // no subscribe request went out: the backend still has the game unsubscribed
        List<String> subscribed = new ArrayList<>();
        boolean[] done = {false};
        // Reads back the game ids the backend holds as subscribed.
        SaleActivityHandler.getInstance().requestSaleActivityInfo(new SaleActivityHandler.CallBack() {
            public void onSuccess(List<String> games, boolean cache) {
                subscribed.addAll(games);
            }

            public void onFail() {
            }

            public void onFinish() {
                done[0] = true;
            }
        });
        waitFor(() -> done[0]);
        assertFalse(subscribed.contains("fifaol4"));
    }

    @Test
    public void anActivityOpensItsJoinPageAndCountsTheJoin() throws Exception {
        SalesFragment sales = shown(open("sale").getSupportFragmentManager(), SalesFragment.class);
        tap(shownText(sales.getView(), "活动专区"));
        SalesActivityFragment activities = shown(sales.getChildFragmentManager(), SalesActivityFragment.class);
        TextView joins = rowWithText(activities.getView(), "新赛季礼包").findViewById(R.id.join_num);
        assertEquals("15", joins.getText().toString());
        tap(rowWithText(activities.getView(), "新赛季礼包"));
        Intent join = nextStarted();
        assertEquals(HTML5LinkActivity.class.getName(), join.getComponent().getClassName());
        assertEquals("https://tiyue.games-portal.example/act/701.html", join.getStringExtra("url"));
        // The join count rises by one once the backend has counted the tap.
        waitFor(() -> "16".equals(joins.getText().toString()));
    }
}
