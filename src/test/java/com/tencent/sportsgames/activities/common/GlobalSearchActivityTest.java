package com.tencent.sportsgames.activities.common;

import android.content.Intent;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.activities.topic.CommunityTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Global search: the keyword, its result tabs, the history, following users and opening results. */
@RunWith(RobolectricTestRunner.class)
public class GlobalSearchActivityTest extends CommunityTestBase {

    private GlobalSearchActivity search(String keyword) throws InterruptedException {
        GlobalSearchActivity search = Robolectric.buildActivity(GlobalSearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.search_edit)).setText(keyword);
        tap(search.findViewById(R.id.search_btn));
        return search;
    }

    /** J1, J2, J6: the keyword's results of every kind under 全部; a post opens its page. */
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

    /** J4: a keyword is kept in the history, searched again by a tap, and cleared. */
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

    /** J3, J5: the user tab lists users; following one from the results is stored. */
    @Test
    public void aUserFoundIsFollowedFromTheResults() throws Exception {
        GlobalSearchActivity search = search("篮球阿杰");
        View results = search.findViewById(R.id.search_result_layout);
        waitFor(() -> withText(results, "+ 关注") != null);
        tap((View) withText(results, "+ 关注").getParent());
        waitFor(() -> withText(results, "已关注") != null);
    }
}
