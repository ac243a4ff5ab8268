/*
 * Tests for the Mine tab of the main screen, one signed in and one signed out. openMineTab clicks
 * the tab's radio button and waits until the fragment manager holds a fragment under
 * MainActivity.TAB_MINE, so each test reaches the fragment the same way. The signed-in test checks
 * the header texts and the child pages, then taps header entries one at a time. Each tap takes the
 * next started screen off the queue, so the asserts must follow the taps in order.
 */
package com.tencent.sportsgames.fragment.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.activities.LoginActivity;
import com.tencent.sportsgames.activities.MainActivity;
import com.tencent.sportsgames.activities.mine.AccountInfoActivity;
import com.tencent.sportsgames.activities.mine.MineTestBase;
import com.tencent.sportsgames.constant.UrlConstants;
import com.tencent.sportsgames.module.member.ForumManagerHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest extends MineTestBase {

    MineFragment openMineTab(MainActivity main) throws InterruptedException {
        main.findViewById(R.id.rb_mine).performClick();
        // findFragmentByTag stays null until the tab's transaction has run, so the cast below is
        // reached only once the fragment exists.
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAB_MINE) != null);
        return (MineFragment) main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAB_MINE);
    }

    // The header of a signed-in moderator with its counts, the dynamics and welfare pages on screen;
    // follows, messages, the identity page and settings open
    @Test
    public void showsTheSignedInUser() throws Exception {
        loginQQ(QQ_OPENID);
        ForumManagerHandler.getInstance().getForumManagerInfo(); // as the login does
        // The main screen is started only after the identity list has filled, so the header is
        // built with the moderator status already known.
        waitFor(() -> !ForumManagerHandler.getInstance().getUserIdentify().isEmpty());
        MainActivity main = start(MainActivity.class, null);
        MineFragment mine = openMineTab(main);
        // Name and follow count are waited for together because each may arrive in its own reply.
        waitFor(() -> mine.nameTv.getText().toString().equals("球迷小王") && mine.userFocus.getText().toString().equals("1"));
        assertEquals("周末踢球", mine.signIv.getText().toString());
        // Each child page adds its weex_id and url, or nothing when it has no arguments, in
        // fragment order. One page with weex_id 6 and no url, followed by one with url FULI_LINK
        // and no weex_id, gives "6" + FULI_LINK.
        String pages = "";
        for (Fragment page : mine.getChildFragmentManager().getFragments()) {
            Bundle args = page.getArguments();
            pages += args == null ? "" : args.getString("weex_id", "") + args.getString("url", "");
        }
        assertEquals("6" + UrlConstants.FULI_LINK, pages);
        laidOut(main.getWindow().getDecorView()); // the pages have room below the header and its tab strip
        // A non-zero height shows the pager kept room under the header once laid out.
        assertTrue(mine.getView().findViewById(R.id.viewpager).getHeight() > 0);

        tap(mine.getView().findViewById(R.id.block_follow));
        // The follows screen is opened with the signed-in user's openid as well as its Weex page
        // id.
        Intent follows = shadowOf(main).getNextStartedActivity();
        assertEquals("4", follows.getStringExtra("weex_id"));
        assertEquals(QQ_OPENID, follows.getStringExtra("openid"));
        tap(mine.getView().findViewById(R.id.mail_layout));
        assertEquals("8", shadowOf(main).getNextStartedActivity().getStringExtra("weex_id"));
        tap(mine.getView().findViewById(R.id.user_identify));
        assertEquals("50", shadowOf(main).getNextStartedActivity().getStringExtra("weex_id"));
        tap(mine.getView().findViewById(R.id.setting));
        assertEquals(AccountInfoActivity.class.getName(), started(main));
    }

    // Signed out, the header is empty and the avatar opens the login
    @Test
    public void signedOutTheAvatarOpensTheLogin() throws Exception {
        MainActivity main = start(MainActivity.class, null);
        MineFragment mine = openMineTab(main);
        // With nobody signed in, the fans count keeps its zero.
        assertEquals("0", mine.userFans.getText().toString());
        tap(mine.avatarIv);
        assertEquals(LoginActivity.class.getName(), started(main));
    }
}
