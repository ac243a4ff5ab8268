/*
 * Tests for the community tab of the main screen, opened through MainActivity.TAB_ID "forum" on a
 * 360 by 640 dp screen. data() uses the running test's name to give the first user a phone unless
 * that name contains "WithoutPhone". Each test opens the tab through openCommunityTab, then finds
 * nested fragments with fragment() and reads their Weex child pages with weexPages(). The tests
 * cover the tab's sections, editing the forum grid, creating and searching topics, the
 * recommended-forum event, the moderator status and the signed-out manage button.
 */
package com.tencent.sportsgames.fragment.topic;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.WXSDKInstance;
import com.tencent.sportsgames.R;
import com.tencent.sportsgames.activities.LoginActivity;
import com.tencent.sportsgames.activities.MainActivity;
import com.tencent.sportsgames.activities.common.SearchActivity;
import com.tencent.sportsgames.activities.mine.SettingPhoneActivity;
import com.tencent.sportsgames.activities.subject.CreateSubjectActivity;
import com.tencent.sportsgames.activities.topic.CommunityTestBase;
import com.tencent.sportsgames.model.topic.ForumModel;
import com.tencent.sportsgames.model.SerializableHashMap;
import com.tencent.sportsgames.module.account.AccountHandler;
import com.tencent.sportsgames.module.forum.ForumHandler;
import com.tencent.sportsgames.module.member.ForumManagerHandler;
import com.tencent.sportsgames.weex.base.BaseWeexFragment;
import com.tencent.sportsgames.widget.UpdateDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The community tab on a phone's screen: its forum and topic sections, the forum grid and its editing, creating topics. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CommunityTabTest extends CommunityTestBase {

    /**
     * Holds the running method's name for data(), which only gets the JSON.
     */
    @Rule
    public TestName name = new TestName();

    @Override
    protected void data(JSONObject db) {
        if (!name.getMethodName().contains("WithoutPhone")) {
            // Only the first user in the users array gets the phone number. Any test whose name
            // lacks "WithoutPhone" therefore has a phone bound.
            db.getJSONArray("users").getJSONObject(0).put("phone", "13800000001");
        }
    }

    private MainActivity openCommunityTab() throws InterruptedException {
        // The TAB_ID extra selects the community tab at start, instead of the home tab.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra(MainActivity.TAB_ID, "forum");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        View root = main.getWindow().getDecorView();
        // The tab counts as ready once a forum name is on screen, which means the forum reply has
        // arrived.
        waitFor(() -> withText(root, "最强NBA") != null);
        // Takes off the queue whatever screen was started while the tab opened, so a test's later
        // nextStarted() sees only what its own tap started.
        nextStarted();
        return main;
    }

    /**
     * Breadth-first search over nested fragment managers. The list is a copy, and it grows while
     * it is walked by index, because each fragment's children are appended after it. The first
     * instance of the type in that order is returned, or null when none is found.
     */
    private static <T extends Fragment> T fragment(MainActivity main, Class<T> type) {
        List<Fragment> all = new ArrayList<>(main.getSupportFragmentManager().getFragments());
        for (int i = 0; i < all.size(); i++) {
            if (type.isInstance(all.get(i))) {
                return type.cast(all.get(i));
            }
            all.addAll(all.get(i).getChildFragmentManager().getFragments());
        }
        return null;
    }

    /**
     * Gives one entry per Weex child page: the weex_id followed by the type, or by nothing when
     * there is no type. For example weex_id 48 with type "hot" gives "48hot". Child pages that are
     * not Weex pages are skipped.
     */
    private static List<String> weexPages(Fragment parent) {
        List<String> pages = new ArrayList<>();
        for (Fragment page : parent.getChildFragmentManager().getFragments()) {
            if (page instanceof BaseWeexFragment) {
                Map<String, Object> params = ((SerializableHashMap) page.getArguments().getSerializable("weex_map")).getMap();
                pages.add(params.get("weex_id") + String.valueOf(params.getOrDefault("type", "")));
            }
        }
        return pages;
    }

    /** Forums and topics, the forum section on all posts, the topic section's three lists. */
    @Test
    public void theCommunityTabShowsItsSectionsAndSearches() throws Exception {
        MainActivity main = openCommunityTab();
        TopicFragment tab = fragment(main, TopicFragment.class);
        // containsAll ignores order and any other texts. The trailing and leading spaces are part
        // of the labels as shown.
        assertTrue(texts(tab.getView()).containsAll(List.of("圈子 ", "话题 ", "  圈子 ", "全部帖子 ", "关注帖子 ", "热门话题 ", "我的关注 ", "我的创建 ")));
        ForumFragment forums = fragment(main, ForumFragment.class);
        // The forum section's pager stands on its second page, index 1.
        assertEquals(1, ((android.support.v4.view.ViewPager) forums.getView().findViewById(R.id.viewpager)).getCurrentItem());
        assertTrue(weexPages(forums).containsAll(List.of("11", "35")));
        // The topic section's Weex pages are checked in exact order, unlike the forum section's.
        assertEquals(List.of("48hot", "48follow"), weexPages(fragment(main, SubjectFragment.class)));

        tap(tab.getView().findViewById(R.id.nav_bar_right_view));
        assertEquals(SearchActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** The grid shows the followed and all forums, each name whole; editing adds one and saves; a tile opens its forum page. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as drawn
    public void aForumAddedInEditModeIsFollowedAfterSaving() throws Exception {
        MainActivity main = openCommunityTab();
        View root = main.getWindow().getDecorView();
        TextView name = (TextView) withText(root, "FIFA足球世界");
        // A width at least the drawn text's width means the tile shows the whole name, not a cut
        // one.
        assertTrue(name.getWidth() >= name.getPaint().measureText("FIFA足球世界"));
        // Manage enters editing, a tap on the NBA tile adds it, and done saves the change.
        tap(withText(root, "管理"));
        tap(row(withText(root, "最强NBA")));
        tap(withText(root, "完成"));
        List<String> followed = new ArrayList<>();
        // The followed forums are read back from the backend to prove the save reached it. The ids
        // are collected in the order returned.
        ForumHandler.getInstance().requestSortForum(new ForumHandler.CallBack<ForumModel>() {
            public void onSuccess(List<ForumModel> list, boolean fromCache) {
                for (ForumModel m : list) {
                    followed.add(m.id);
                }
            }

            public void onFail() {
            }

            public void onFinish() {
            }
        });
        waitFor(() -> !followed.isEmpty());
        assertEquals("[102, 106]", followed.toString());

        Thread.sleep(1000);
        // Outside editing, a tile tap opens the forum page with that forum's id.
        tap(row(withText(root, "FIFA足球世界")));
        Intent forumPage = nextStarted();
        assertEquals("12", forumPage.getStringExtra("weex_id"));
        assertEquals("103", forumPage.getStringExtra("id"));
    }

    /** Creating a topic without a bound phone asks to bind one. */
    @Test
    public void creatingATopicWithoutPhoneAsksToBindOne() throws Exception {
        MainActivity main = openCommunityTab();
        tap(main.findViewById(R.id.create_subject));
        // This test's name contains "WithoutPhone", so the user has no phone and the create button
        // shows the dialog instead of the editor.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        Dialog ask = ShadowDialog.getLatestDialog();
        tap(withText(ask.getWindow().getDecorView(), "去绑定"));
        assertEquals(SettingPhoneActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** With a phone, create opens the topic editor; search opens the topic search page. */
    @Test
    public void theTopicSectionCreatesAndSearchesTopics() throws Exception {
        MainActivity main = openCommunityTab();
        tap(main.findViewById(R.id.create_subject));
        // nextStartedName takes the intent off the queue, so it keeps the class name in lastName
        // for the assert once the wait is over.
        waitFor(() -> lastName != null || nextStartedName() != null);
        assertEquals(CreateSubjectActivity.class.getName(), lastName);
        tap(main.findViewById(R.id.search_edit_search));
        assertEquals("47", nextStarted().getStringExtra("weex_id"));
    }

    /**
     * Class name of the screen last taken by nextStartedName. It is null when nothing had started.
     */
    private String lastName;

    private String nextStartedName() {
        Intent next = nextStarted();
        lastName = next == null ? null : next.getComponent().getClassName();
        return lastName;
    }

    /** The old all-forum list shows the recommended forums; the forum page hides it. */
    @Test
    public void theRecommendedForumsShowAndHideOnTheForumPagesEvent() throws Exception {
        MainActivity main = openCommunityTab();
        TopicAllForumFragment old = new TopicAllForumFragment();
        // commitNow adds the fragment at once, so its view exists before the wait begins.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, old).commitNow();
        // The list order is that of the backend reply: the first entry is FIFA, the second NBA.
        waitFor(() -> !old.myChannels.isEmpty());
        assertEquals("FIFA足球世界", ((ForumModel) old.myChannels.get(0)).name);
        assertEquals("最强NBA", ((ForumModel) old.myChannels.get(1)).name);
        JSONObject hide = new JSONObject();
        hide.put("showType", "0");
        // The page event sent through the Weex "event" module with showType "0" hides the
        // recommended list.
        new WXSDKInstance(main).callModuleMethod("event", "doForumRecommendView", hide);
        assertEquals(View.GONE, old.getView().findViewById(R.id.list).getVisibility());
    }

    /** The signed-in user's moderator status, as every Weex page gets it. */
    @Test
    public void theModeratorStatusIsFetchedForTheWeexPages() throws Exception {
        List<Map<String, String>> status = new ArrayList<>();
        ForumManagerHandler.getInstance().getForumManagerInfoCallBack(new ForumManagerHandler.CallBack() {
            public void onSuccess(List<Map<String, String>> result, boolean cache) {
                status.addAll(result);
            }

            public void onFail() {
            }

            public void onFinish() {
            }
        });
        waitFor(() -> !status.isEmpty());
        assertEquals("102", status.get(0).get("tagId"));
        // The fetch also records the user's identity in the handler, where the Weex pages read it.
        assertEquals(ForumManagerHandler.sUgcMiniM, ForumManagerHandler.getInstance().getUserIdentify());
    }

    /** Signed out, the forum grid's manage button leads to the sign-in instead of editing. */
    @Test
    public void managingForumsSignedOutAsksToSignIn() throws Exception {
        // The sign-out comes before the tab opens, so the grid is built for a guest.
        AccountHandler.getInstance().logout();
        MainActivity main = openCommunityTab();
        tap(withText(main.getWindow().getDecorView(), "管理"));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The manage label is still on screen, so the grid did not switch to editing, which shows
        // done in its place.
        assertTrue(withText(main.getWindow().getDecorView(), "管理") != null);
    }
}
