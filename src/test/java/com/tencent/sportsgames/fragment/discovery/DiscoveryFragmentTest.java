/*
 * Starts the main screen for each test and works on the home tab's fragment: the tab titles once
 * five pages are loaded, the message badge set directly, and the bar's buttons, whose taps are
 * checked through the intent started next.
 */
package com.tencent.sportsgames.fragment.discovery;

import android.content.Intent;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.activities.LoginActivity;
import com.tencent.sportsgames.activities.MainActivity;
import com.tencent.sportsgames.activities.common.GlobalSearchActivity;
import com.tencent.sportsgames.activities.discovery.ChannelActivity;
import com.tencent.sportsgames.activities.common.HTML5LinkActivity;
import com.tencent.sportsgames.constant.UrlConstants;
import com.tencent.sportsgames.module.account.AccountHandler;
import com.tencent.sportsgames.module.message.MessageHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The home tab and the buttons of its bar: messages, welfare, search, channels. */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryFragmentTest extends HomeTestBase {

    private static DiscoveryFragment home(MainActivity main) {
        return (DiscoveryFragment) main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAB_HOME);
    }

    @Test
    public void theHomeTabShowsFollowHeadlinesAndTheUsersChannels() throws Exception {
        DiscoveryFragment home = home(startMain());
        // Five pages: two fixed ones and the three games of the test user's channels.
        waitFor(() -> home.adapter.getCount() == 5);
        StringBuilder tabs = new StringBuilder();
        for (int i = 0; i < 5; i++) {
            tabs.append(home.adapter.getPageTitle(i));
        }
        // The titles are joined with no separator, so the spaces come from the titles.
        assertEquals("关注 头条 FIFAOL4 最强NBA 极品飞车OL ", tabs.toString());
    }

    @Test
    public void theMessageButtonOpensTheMessagePage() throws Exception {
        tap(home(startMain()).getView().findViewById(R.id.nav_bar_left_view));
        // The message page is the one with weex_id 8.
        assertEquals("8", nextStarted().getStringExtra("weex_id"));
    }

    @Test
    public void theMessageBadgeCountsUpToItsMaximumAndNeverBelowZero() throws Exception {
        DiscoveryFragment home = home(startMain());
        // Trace: maxMessage + 1 shows as maxMessage followed by a plus sign, and -3 is floored and
        // shows 0.
        home.setMessageText(MessageHandler.maxMessage + 1);
        assertEquals(MessageHandler.maxMessage + "+", home.messageNum.getText().toString());
        home.setMessageText(-3);
        assertEquals("0", home.messageNum.getText().toString());
    }

    @Test
    public void theGiftOpensTheWelfareCentre() throws Exception {
        tap(home(startMain()).getView().findViewById(R.id.gift_view));
        Intent next = nextStarted();
        assertEquals(HTML5LinkActivity.class.getName(), next.getComponent().getClassName());
        // The gift opens the welfare link constant in the web page screen.
        assertEquals(UrlConstants.FULI_LINK, next.getStringExtra("url"));
    }

    @Test
    public void theSearchIconOpensGlobalSearch() throws Exception {
        tap(home(startMain()).getView().findViewById(R.id.search_view));
        assertEquals(GlobalSearchActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void theChannelButtonOpensChannelSetUpOnlyWhenLoggedIn() throws Exception {
        DiscoveryFragment home = home(startMain());
        // While logged in, the channel button opens channel set-up with type content.
        tap(home.getView().findViewById(R.id.channel));
        Intent next = nextStarted();
        assertEquals(ChannelActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("content", next.getStringExtra("type"));

        // After a logout on the same fragment, the button asks for the login instead, so the check
        // happens at tap time.
        AccountHandler.getInstance().logout();
        tap(home.getView().findViewById(R.id.channel));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
