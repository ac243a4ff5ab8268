/*
 * Tests the follow tab inside the home tab: a helper starts the main screen, waits for the five
 * home tabs, jumps to the first and polls for the follow fragment once its view exists. Tests then
 * read rows of the feed and of the recommended users, tap follow, like, author and picture, and
 * check the started intent or the changed text. One test calls the merge of posts and articles on
 * a detached fragment.
 */
package com.tencent.sportsgames.fragment.discovery;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.activities.LoginActivity;
import com.tencent.sportsgames.activities.MainActivity;
import com.tencent.sportsgames.activities.common.PhotoViewActivity;
import com.tencent.sportsgames.model.attention.AttentionArticleModel;
import com.tencent.sportsgames.model.attention.AttentionDynamicModel;
import com.tencent.sportsgames.module.account.AccountHandler;
import com.tencent.sportsgames.util.TimeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/**
 * The follow tab: the feed of the followed users, logged out the login prompt, recommended
 * users to follow, likes, the author's page and the picture preview.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryAttentionFragmentTest extends HomeTestBase {

    /** The follow tab of the home tab, as the user opens it. */
    private static DiscoveryAttentionFragment followTab() throws InterruptedException {
        MainActivity main = startMain();
        DiscoveryFragment home = (DiscoveryFragment) main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAB_HOME);
        waitFor(() -> home.adapter.getCount() == 5);
        home.jumpToIndex(0);
        DiscoveryAttentionFragment[] tab = new DiscoveryAttentionFragment[1];
        waitFor(() -> {
            for (Fragment f : home.getChildFragmentManager().getFragments()) {
                // Requiring a view skips a fragment that has been added but has not yet created
                // its layout, whose rows could not be searched.
                if (f instanceof DiscoveryAttentionFragment && f.getView() != null) {
                    tab[0] = (DiscoveryAttentionFragment) f;
                }
            }
            return tab[0] != null;
        });
        return tab[0];
    }

    @Test
    public void theFollowTabShowsWhatTheFollowedUsersPosted() throws Exception {
        DiscoveryAttentionFragment tab = followTab();
        View row = rowWithText(tab.getView(), "FIFAOL4 新赛季开启");
        assertEquals("体育快讯", ((TextView) row.findViewById(R.id.name)).getText().toString());
        // While logged in, the login prompt stays hidden.
        assertEquals(View.GONE, tab.notLoginFragment.getVisibility());
    }

    @Test
    public void loggedOutTheFollowTabAsksForTheLogin() throws Exception {
        AccountHandler.getInstance().logout();
        DiscoveryAttentionFragment tab = followTab();
        waitFor(() -> tab.notLoginFragment.getVisibility() == View.VISIBLE);
        // While logged out, no feed items are held.
        assertEquals(0, tab.data.size());
        tap(tab.getView().findViewById(R.id.login_btn));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** A page's posts and articles go newest first; what is left for the next page is not lost. */
    @Test
    public void thePostLeftWhenTheArticlesRunOutComesWithTheNextPage() throws Exception {
        // mergeData is called on a fragment that was never attached, with lists built by hand.
        DiscoveryAttentionFragment tab = new DiscoveryAttentionFragment();
        AttentionDynamicModel newest = new AttentionDynamicModel();
        newest.dtTime = "2023-11-15 06:18:20";
        AttentionDynamicModel older = new AttentionDynamicModel();
        older.dtTime = "2023-11-15 06:10:00";
        AttentionArticleModel article = new AttentionArticleModel();
        // Posts carry a date string while articles carry seconds since the epoch, hence the
        // division by 1000; the merge orders items across both forms.
        article.opTimeStamp = TimeUtil.parseStringToDate("2023-11-15 06:15:00").getTime() / 1000;
        // Trace: the posts are at 06:18:20 and 06:10:00 and the article at 06:15:00. Newest first
        // gives the 06:18:20 post, then the article; the article list is then empty, so the
        // 06:10:00 post is held back instead of returned.
        assertEquals(Arrays.asList(newest, article),
                tab.mergeData(new ArrayList<>(Arrays.asList(newest, older)), new ArrayList<>(Arrays.asList(article))));
        // The next call, with both lists empty, still returns the held post, so that post opens
        // the next page.
        assertEquals(Arrays.<Object>asList(older), tab.mergeData(new ArrayList<>(), new ArrayList<>()));
    }

    @Test
    public void aRecommendedUserIsFollowed() throws Exception {
        DiscoveryAttentionFragment tab = followTab();
        TextView follow = rowWithText(tab.getView(), "篮球阿杰").findViewById(R.id.attention);
        assertEquals("+ 关注", follow.getText().toString());
        tap(follow);
        // The list reloads 800 ms after the tap, and a followed user is no longer recommended:
        // the row shows 已关注 until then, or is gone when the reply came after the reload.
        waitFor(() -> {
            View row = shownRow(tab.getView(), "篮球阿杰");
            TextView button = row == null ? null : row.findViewById(R.id.attention);
            // A null button covers both a row that has gone and a row without the follow button.
            return button == null || "已关注".equals(button.getText().toString());
        });
    }

    @Test
    public void aPostIsLikedAndItsCountGoesUp() throws Exception {
        DiscoveryAttentionFragment tab = followTab();
        View row = rowWithText(tab.getView(), "FIFAOL4 新赛季开启");
        TextView likes = row.findViewById(R.id.like);
        // The count starts at 2 from the backend data and is expected to reach 3 once the like is
        // answered.
        assertEquals("2", likes.getText().toString());
        tap(row.findViewById(R.id.like_layout));
        waitFor(() -> "3".equals(likes.getText().toString()));
    }

    @Test
    public void theAuthorOpensTheirPageAndThePictureItsPreview() throws Exception {
        DiscoveryAttentionFragment tab = followTab();
        View row = rowWithText(tab.getView(), "FIFAOL4 新赛季开启");
        tap(row.findViewById(R.id.name));
        Intent user = nextStarted();
        // The author's name starts the user page, identified by weex_id and the author's openid.
        assertEquals("3", user.getStringExtra("weex_id"));
        assertEquals("F0E1D2C3B4A5968778695A4B3C2D1E0F", user.getStringExtra("openid"));

        tap(row.findViewById(R.id.pic1));
        Intent photo = nextStarted();
        assertEquals(PhotoViewActivity.class.getName(), photo.getComponent().getClassName());
        // The first picture opens the preview with the post's image urls, this one first.
        assertEquals("https://pics.example/PGC/2001.jpg", photo.getStringArrayListExtra("images").get(0));
    }
}
