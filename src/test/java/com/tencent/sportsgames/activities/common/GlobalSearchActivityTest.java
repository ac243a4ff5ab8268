package com.tencent.sportsgames.activities.common;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.tencent.sportsgames.R;
import com.tencent.sportsgames.fragment.search.SearchResultAllFragment;
import com.tencent.sportsgames.activities.topic.CommunityTestBase;
import com.tencent.sportsgames.module.records.UserSearchRecordHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Global search: the keyword, its result tabs, the history, following users and opening results. */
@RunWith(RobolectricTestRunner.class)
public class GlobalSearchActivityTest extends CommunityTestBase {

    @Override
    protected void data(JSONObject db) {
        // twelve posts on the keyword: more than one page of ten
        for (int i = 1; i <= 11; i++) {
            JSONObject post = (JSONObject) db.getJSONArray("articles").getJSONObject(2).clone();
            post.put("id", "UGC_" + (3100 + i) + "_2");
            post.put("article_id", String.valueOf(3100 + i));
            post.put("title", "阵容分享" + i);
            db.getJSONArray("articles").add(post);
        }
    }

    private GlobalSearchActivity search(String keyword) throws InterruptedException {
        GlobalSearchActivity search = Robolectric.buildActivity(GlobalSearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.search_edit)).setText(keyword);
        tap(search.findViewById(R.id.search_btn));
        return search;
    }

    /** The keyword's results of every kind under 全部; a post opens its page. */
    @Test
    public void aSearchShowsAllKindsAndOpensAPost() throws Exception {
        GlobalSearchActivity search = search("阵容");
        View results = search.findViewById(R.id.search_result_layout);
        waitFor(() -> texts(results).contains("求阵容推荐"));
        assertTrue(texts(results).contains("阵容推荐"));
        nextStarted();
        tap(row(withText(results, "求阵容推荐")));
        Intent post = nextStarted();
        assertEquals("1", post.getStringExtra("weex_id"));
        assertEquals("UGC_3001_2", post.getStringExtra("id"));
    }

    /** A keyword is kept in the history, searched again by a tap, and cleared. */
    @Test
    public void theSearchHistoryIsKeptAndCleared() throws Exception {
        search("阵容").finish();
        GlobalSearchActivity again = Robolectric.buildActivity(GlobalSearchActivity.class).setup().get();
        View history = again.findViewById(R.id.search_record);
        assertEquals(List.of("阵容"), texts(history));
        tap(row(withText(history, "阵容")));
        waitFor(() -> texts(again.findViewById(R.id.search_result_layout)).contains("求阵容推荐"));
        tap(again.findViewById(R.id.search_record_clear));
        assertEquals(0, ((RecyclerView) history).getAdapter().getItemCount());
    }

    /** The user tab lists users; following one from the results is stored. */
    @Test
    public void aUserFoundIsFollowedFromTheResults() throws Exception {
        GlobalSearchActivity search = search("篮球阿杰");
        View results = search.findViewById(R.id.search_result_layout);
        waitFor(() -> withText(results, "+ 关注") != null);
        tap((View) withText(results, "+ 关注").getParent());
        waitFor(() -> withText(results, "已关注") != null);
    }

    /** A keyword the backend refuses shows its reason and is dropped from the history. */
    @Test
    public void aRefusedKeywordIsDroppedFromTheHistory() throws Exception {
        GlobalSearchActivity search = search("赌球");
        View results = search.findViewById(R.id.search_result_layout);
        waitFor(() -> texts(results).contains("搜索内容包含敏感词"));
        assertEquals(0, UserSearchRecordHandler.getInstance().getUserSearchList().size());
    }

    /** The posts tab shows the first page and loads the next one at the end of the list. */
    @Test
    public void thePostsTabLoadsTheNextPageAtTheEnd() throws Exception {
        GlobalSearchActivity search = search("阵容");
        ViewPager pager = search.findViewById(R.id.search_pager);
        SearchResultAllFragment posts = (SearchResultAllFragment) search.viewpagerAdapter.instantiateItem(pager, 2);
        RecyclerView list = posts.customXRecyclerView;
        waitFor(() -> list.getAdapter().getItemCount() >= 10);
        pager.setCurrentItem(2);
        int firstPage = list.getAdapter().getItemCount();
        list.scrollToPosition(list.getLayoutManager().getItemCount() - 1);
        LinearLayoutManager rows = (LinearLayoutManager) list.getLayoutManager();
        waitFor(() -> rows.findLastVisibleItemPosition() == rows.getItemCount() - 1);
        // the user's scroll comes after the list's refresh header is back at rest
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        waitFor(() -> list.getAdapter().getItemCount() == firstPage + 2);
    }
}
