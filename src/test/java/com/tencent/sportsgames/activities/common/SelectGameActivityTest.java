/*
 * Drives the first-start game picker after its list has loaded. The test unpicks every game row
 * and submits, and expects a toast and no started activity. It then picks the row at position 1
 * and submits again, which must start the main screen. The local channel list from ChannelHandler
 * must then begin with the expected game id, and every later entry must have type 3.
 */
package com.tencent.sportsgames.activities.common;

import android.support.v7.widget.RecyclerView;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.ShellTestBase;
import com.tencent.sportsgames.activities.MainActivity;
import com.tencent.sportsgames.adapter.LoginSelectGameAdapter;
import com.tencent.sportsgames.model.discovery.ChannelModel;
import com.tencent.sportsgames.module.channel.ChannelHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Picking the favourite games on a first start. */
@RunWith(RobolectricTestRunner.class)
public class SelectGameActivityTest extends ShellTestBase {

    // Every game starts picked; with none left the user is asked for one; the pick becomes the
    // local channel list and the main screen follows.
    @Test
    public void thePickedGamesBecomeTheChannelList() throws Exception {
        SelectGameActivity select = Robolectric.buildActivity(SelectGameActivity.class).setup().get();
        RecyclerView games = view(select, R.id.game_recycler);
        waitFor(() -> games.getAdapter().getItemCount() > 2);
        // With zero measure specs the list measures unbounded. Laying it out 4000 px tall binds
        // every row, so findViewHolderForAdapterPosition finds a holder for each position.
        games.measure(0, 0);
        games.layout(0, 0, 1080, 4000);
        LoginSelectGameAdapter adapter = (LoginSelectGameAdapter) games.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Only rows of TYPE_GAME toggle a pick; rows of any other view type are skipped.
            if (adapter.getItemViewType(i) == LoginSelectGameAdapter.TYPE_GAME) {
                tap(games.findViewHolderForAdapterPosition(i).itemView);
            }
        }
        tap(view(select, R.id.select_game_submit));
        assertEquals("请至少选择一个游戏", ShadowToast.getTextOfLatestToast());
        // A null here means the refused submit started no activity.
        assertNull(nextStarted());
        tap(games.findViewHolderForAdapterPosition(1).itemView);
        tap(view(select, R.id.select_game_submit));
        assertEquals(MainActivity.class.getName(), nextStartedName());
        List<ChannelModel> picked = ChannelHandler.getInstance().getLocalChannel();
        assertEquals("fifaol4", picked.get(0).id);
        // Every entry after the first, whatever the list's length, must have type 3.
        for (ChannelModel channel : picked.subList(1, picked.size())) {
            assertEquals(3, channel.type);
        }
    }
}
