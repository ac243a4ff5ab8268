/*
 * Opens a tag link through OpenUrlHelper from the main screen and captures the intent it starts.
 * The test builds GameTagActivity from that intent and checks that the first tab's title is the
 * link's decoded title parameter. It then waits for a GameTagFragment with a view, taps a post and
 * checks the article intent's extras.
 */
package com.tencent.sportsgames.activities.game;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.fragment.discovery.HomeTestBase;
import com.tencent.sportsgames.fragment.game.GameTagFragment;
import com.tencent.sportsgames.helper.OpenUrlHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The game tag page: a tag link opens the tag's posts, and a post its article. */
@RunWith(RobolectricTestRunner.class)
public class GameTagActivityTest extends HomeTestBase {

    @Test
    public void aTagLinkShowsTheTagsPostsThatOpenTheirArticles() throws Exception {
        // The title parameter is percent-encoded and must appear decoded as the tab title.
        OpenUrlHelper.openActivityByUrl(startMain(), "tencent-sportsgames://tag?id=101&title=%E9%98%B5%E5%AE%B9");
        Intent link = nextStarted();
        assertEquals(GameTagActivity.class.getName(), link.getComponent().getClassName());

        GameTagActivity page = Robolectric.buildActivity(GameTagActivity.class, link).setup().get();
        assertEquals("阵容", ((ViewPager) page.findViewById(R.id.viewpager)).getAdapter().getPageTitle(0).toString());
        Fragment[] posts = new Fragment[1];
        // The assignment inside the condition keeps the matching fragment, and the wait ends once
        // one with a view exists.
        waitFor(() -> (posts[0] = page.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof GameTagFragment && f.getView() != null).findFirst().orElse(null)) != null);
        tap(rowWithText(posts[0].getView(), "求阵容推荐"));
        Intent article = nextStarted();
        assertEquals("5", article.getStringExtra("weex_id"));
        assertEquals("UGC_3001_2", article.getStringExtra("id"));
    }
}
