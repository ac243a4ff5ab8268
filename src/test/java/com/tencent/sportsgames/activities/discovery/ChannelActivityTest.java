/*
 * Drives the channel editors, ChannelActivity with type content and DataChannelActivity with type
 * data. The nav bar's right view enters and leaves edit mode, and leaving it saves. What the
 * backend kept is read back through ChannelHandler.requestSortChannel in savedChannels, and
 * assertSaved repeats that read until it matches, because the save runs asynchronously. Other
 * tests check the save prompt on back, the select badge in the game grid, and that removing a
 * model the own list lacks leaves the rows as they are.
 */
package com.tencent.sportsgames.activities.discovery;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.activities.MainActivity;
import com.tencent.sportsgames.adapter.channel.ChannelGameAdapter;
import com.tencent.sportsgames.fragment.discovery.HomeTestBase;
import com.tencent.sportsgames.model.discovery.ChannelModel;
import com.tencent.sportsgames.module.channel.ChannelHandler;
import com.tencent.sportsgames.widget.UpdateDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Setting up the home channels and the Data tab's games, both saved to the backend. */
@RunWith(RobolectricTestRunner.class)
public class ChannelActivityTest extends HomeTestBase {

    /** Waits until the backend keeps these channel ids for the user, in this order (other channels aside). */
    private static void assertSaved(String expected, String otherChannels) throws InterruptedException {
        // Starting from an empty string makes the loop read at least once. Each read strips
        // otherChannels, so for example a saved "a,b,x" with ",x" removed compares as "a,b".
        String saved = "";
        // The backend is read at most 20 times; if no read matches, the assertion reports the last
        // one.
        for (int i = 0; i < 20 && !expected.equals(saved); i++) {
            saved = savedChannels().replace(otherChannels, "");
        }
        assertEquals(expected, saved);
    }

    /**
     * Collects the ids in the order onSuccess gives them and joins them with commas. If the
     * request fails, the result is an empty string.
     */
    private static String savedChannels() throws InterruptedException {
        List<String> ids = new ArrayList<>();
        // A one-element array lets the anonymous callback set the flag that the wait below reads.
        boolean[] done = {false};
        ChannelHandler.getInstance().requestSortChannel(new ChannelHandler.CallBack() {
            public void onSuccess(List<ChannelModel> channels, boolean cache) {
                for (ChannelModel channel : channels) {
                    ids.add(channel.id);
                }
            }

            public void onFail() {
            }

            public void onFinish() {
                done[0] = true;
            }
        });
        waitFor(() -> done[0]);
        return String.join(",", ids);
    }

    @Test
    public void aChannelAddedInEditModeIsSavedOnDone() throws Exception {
        ChannelActivity page = Robolectric.buildActivity(ChannelActivity.class, new Intent().putExtra("type", "content")).setup().get();
        // Finds the row first so the list is filled before edit mode begins.
        rowWithText(page.findViewById(R.id.channel), "最强NBA");
        // The first tap enters edit mode, and the second tap on the same view ends it and saves.
        tap(page.findViewById(R.id.nav_bar_right_view));
        tap(rowWithText(page.findViewById(R.id.channel), "FIFA足球世界"));
        tap(page.findViewById(R.id.nav_bar_right_view));
        waitFor(() -> !page.isEdit);
        // The added channel is expected at the end, after the ones already kept.
        assertSaved("fifaol4,zqnba,nfsol,fifaworld", "");
    }

    @Test
    public void backWhileEditingAsksWhetherToSave() throws Exception {
        ChannelActivity page = Robolectric.buildActivity(ChannelActivity.class, new Intent().putExtra("type", "content")).setup().get();
        tap(page.findViewById(R.id.nav_bar_right_view));
        // A back press while editing must open the save prompt instead of closing the page.
        page.onBackPressed();
        UpdateDialog ask = (UpdateDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertTrue(!page.isFinishing());
    }

    @Test
    public void theDataTabsGamesAreEditedFromItsChannelButtonAndSaved() throws Exception {
        MainActivity main = startMain();
        tap(main.findViewById(R.id.rb_data));
        // Once channel_bg exists, the Data tab's view has been inflated.
        waitFor(() -> main.findViewById(R.id.channel_bg) != null);
        tap(main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAB_DATA).getView().findViewById(R.id.channel));
        Intent edit = nextStarted();
        assertEquals(DataChannelActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("data", edit.getStringExtra("type"));

        // Builds the editor from the very intent that was started, so the type extra is the one
        // the Data tab sent.
        DataChannelActivity page = Robolectric.buildActivity(DataChannelActivity.class, edit).setup().get();
        // both lists are shown before the edit begins: a list that comes later is not put in edit mode
        rowWithText(page.findViewById(R.id.channel_recycler_own), "最强NBA");
        rowWithText(page.findViewById(R.id.channelFragment), "FIFA足球世界");
        tap(page.findViewById(R.id.nav_bar_right_view));
        tap(rowWithText(page.findViewById(R.id.channelFragment), "FIFA足球世界"));
        // Taps the delete badge inside the row, not the row itself.
        tap(rowWithText(page.findViewById(R.id.channel_recycler_own), "最强NBA").findViewById(R.id.channel_delete));
        tap(page.findViewById(R.id.nav_bar_right_view));
        waitFor(() -> !page.isEdit);
        // the games first, the other channels (真实体育) after them
        assertSaved("fifaol4,nfsol,fifaworld", ",zsty");
    }

    @Test
    public void aChannelAlreadyChosenShowsTheSelectBadgeInTheGameGridsEditMode() throws Exception {
        ChannelActivity page = Robolectric.buildActivity(ChannelActivity.class, new Intent().putExtra("type", "content")).setup().get();
        rowWithText(page.findViewById(R.id.channel), "最强NBA");
        // A separate grid is built with the page as context, holding one channel the user has and
        // one the user lacks.
        ChannelGameAdapter games = new ChannelGameAdapter(page);
        RecyclerView grid = new RecyclerView(page);
        grid.setLayoutManager(new LinearLayoutManager(page));
        grid.setAdapter(games);
        List<ChannelModel> shown = new ArrayList<>();
        shown.add(ChannelHandler.getInstance().getChannel("zqnba"));
        shown.add(ChannelHandler.getInstance().getChannel("fifaworld"));
        games.setData(shown);
        games.editChange(true);
        // Measuring and laying out the grid binds both rows, so their holders can be found.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        // 最强NBA is among the user's channels, FIFA足球世界 is not
        View chosen = grid.findViewHolderForAdapterPosition(0).itemView;
        View other = grid.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(View.VISIBLE, chosen.findViewById(R.id.game_select).getVisibility());
        // INVISIBLE rather than GONE, so the add icon keeps its space behind the select badge.
        assertEquals(View.INVISIBLE, chosen.findViewById(R.id.game_add).getVisibility());
        assertEquals(View.VISIBLE, other.findViewById(R.id.game_add).getVisibility());
    }

    @Test
    public void removingAChannelThatTheOwnListLacksLeavesItsRowsAsTheyAre() throws Exception {
        DataChannelActivity page = Robolectric.buildActivity(DataChannelActivity.class, new Intent().putExtra("type", "data")).setup().get();
        RecyclerView own = page.findViewById(R.id.channel_recycler_own);
        rowWithText(own, "最强NBA");
        ChannelModel absent = new ChannelModel();
        absent.id = "absent";
        absent.name = "absent";
        // This model's id is not in the own list.
        page.channelOwnAdapter.removeData(absent);
        // Waits until the list has applied every pending adapter change, so each holder shows its
        // row's current data.
        waitFor(() -> !own.isComputingLayout() && !own.hasPendingAdapterUpdates());
        for (int i = 0; i < page.channelOwnAdapter.getItemCount(); i++) {
            assertEquals(page.channelOwnAdapter.getItem(i).name, ((TextView) own.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.channel_name)).getText().toString());
        }
    }
}
