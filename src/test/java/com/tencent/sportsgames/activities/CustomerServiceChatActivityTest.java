/*
 * Tests the chat screen against the backend replacement that WithBackend serves from
 * chat-data.json. Setup opens the "top" channel and waits for at least two list items. It then
 * measures the list and lays it out at 1080 by 5000 so the RecyclerView binds item views. The
 * tests read those views and compare the texts they show.
 */
package com.tencent.sportsgames.activities;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.widget.WithBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The service chat: a channel opens with its welcome, suggested questions and shortcuts to the
 * other channels, a label shows
 * its questions, a question typed is answered, and an answer is rated once.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceChatActivityTest extends WithBackend {
    /**
     * Set by openTheTopChannel before each test.
     */
    private CustomerServiceChatActivity chat;
    private RecyclerView list;

    @Override
    protected String dataFile() {
        return "src/test/resources/com/tencent/sportsgames/activities/chat-data.json";
    }

    @Before
    public void openTheTopChannel() throws Exception {
        chat = Robolectric.buildActivity(CustomerServiceChatActivity.class, new Intent().putExtra("channel", "top")).setup().get();
        list = chat.findViewById(R.id.list);
        waitFor(() -> list.getAdapter().getItemCount() >= 2);
        // Without a measure and layout the RecyclerView has no child views, and findViewById and
        // shown would find nothing.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
    }

    @Test
    public void theTopChannelOpensWithItsWelcomeAndSuggestedQuestions() {
        assertEquals("体育鹅助手", chat.mNavBar.getText().getText().toString());
        String shown = shown(list);
        // The prefix is the text up to the first ']', so this checks that the bracket right after
        // the first holds the tiyue_sign string.
        assertTrue(shown, shown.startsWith(shown.substring(0, shown.indexOf(']') + 1) + "[" + chat.getString(R.string.tiyue_sign) + "]"));
        assertTrue(shown, shown.endsWith("[账号问题][登录][常见问题][登录不上怎么办]"));
    }

    @Test
    public void aChannelOpenedWithShortcutsOpensAnotherChannelsChat() throws Exception {
        CustomerServiceChatActivity fo4 = Robolectric.buildActivity(CustomerServiceChatActivity.class,
                new Intent().putExtra("channel", "fifaol4").putExtra("isNeedRecommend", true)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        GridView others = fo4.findViewById(R.id.recommend_list);
        // Three shortcuts are shown; index 2 is the third, and its chat opens with channel
        // "tiyue".
        assertEquals("[FIFA 足球世界专区][FIFA Online3 专区][体育鹅专区]", shown(others));
        tap(others.getChildAt(2));
        Intent next = shadowOf(fo4).getNextStartedActivity();
        assertEquals(CustomerServiceChatActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("tiyue", next.getStringExtra("channel"));
    }

    @Test
    public void aLabelTappedShowsItsQuestions() {
        ListView problems = list.findViewById(R.id.problemView);
        // One question shows before the label is tapped; after two taps and an idle, two show.
        assertEquals(1, problems.getAdapter().getCount());
        list.findViewById(R.id.label).performClick();
        list.findViewById(R.id.label).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[登录不上怎么办][怎么绑定手机号]", shown(problems));
    }

    @Test
    public void aQuestionSentIsAnsweredAndTheAnswerIsRatedOnce() throws Exception {
        int before = list.getAdapter().getItemCount();
        ((TextView) chat.findViewById(R.id.input)).setText("登录不上");
        tap(chat.findViewById(R.id.send));
        // Exactly two new items, the sent question and its answer, must arrive before the check.
        waitFor(() -> list.getAdapter().getItemCount() == before + 2);
        // Scrolling to the last new item and laying out again binds its view, so its texts and
        // rating buttons can be found.
        list.scrollToPosition(before + 1);
        list.layout(0, 0, 1080, 5000);
        String shown = shown(list);
        assertTrue(shown, shown.endsWith("[登录不上][][登录不上怎么办][请检查网络后退出重新登录。][有用][没用]"));
        assertEquals("", ((TextView) chat.findViewById(R.id.input)).getText().toString());

        TextView good = list.findViewById(R.id.good_answer);
        TextView bad = list.findViewById(R.id.bad_answer);
        // Read before any tap so it can be compared after both.
        int plain = bad.getCurrentTextColor();
        good.performClick();
        // The second tap, on the other button, must change nothing: good keeps the theme colour
        // and bad its plain one.
        bad.performClick();
        assertEquals(chat.getResources().getColor(R.color.theme_color), good.getCurrentTextColor());
        assertEquals(plain, bad.getCurrentTextColor());
        // Fails if the theme colour equals the plain one, which would let the check above pass
        // with no change.
        assertNotEquals(plain, good.getCurrentTextColor());
    }
}
