/*
 * Follows the special columns from the headlines' strip: tapping more starts the columns screen,
 * which the test then builds from that same intent. It finds the list fragment by its tag and
 * checks the order before and after switching to the heat order.
 */
package com.tencent.sportsgames.fragment.discovery;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.activities.MainActivity;
import com.tencent.sportsgames.activities.discovery.SecondaryChannelActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The special columns: from the headlines' column strip to the columns page, its orders and a column. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverySpecialColumnFragmentTest extends HomeTestBase {

    @Test
    public void moreOpensTheColumnsNewestFirstThenByHeatAndAColumnOpensItsPage() throws Exception {
        MainActivity main = startMain();
        // The more button is searched for among the home pager's rows by its label.
        tap(rowWithText(main.findViewById(R.id.viewpager), "更多").findViewById(R.id.more));
        Intent more = nextStarted();
        assertEquals(SecondaryChannelActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("special", more.getStringExtra("id"));
        assertEquals("top", more.getStringExtra("channel"));

        SecondaryChannelActivity page = Robolectric.buildActivity(SecondaryChannelActivity.class, more).setup().get();
        DiscoverySpecialColumnListFragment[] list = new DiscoverySpecialColumnListFragment[1];
        waitFor(() -> {
            for (Fragment f : page.getSupportFragmentManager().getFragments()) {
                // Only a column fragment that is added has a child fragment manager holding the
                // list, and the poll waits until that list has two columns.
                if (f instanceof DiscoverySpecialColumnFragment && f.isAdded()) {
                    list[0] = (DiscoverySpecialColumnListFragment) f.getChildFragmentManager()
                            .findFragmentByTag(DiscoverySpecialColumnFragment.SPECIAL_COLUMN_HOT);
                }
            }
            return list[0] != null && list[0].data.size() == 2;
        });
        assertEquals("新手教室", list[0].data.get(0).title);
        // The heat order reuses the same list fragment, whose first item changes once the new data
        // arrives.
        tap(list[0].getParentFragment().getView().findViewById(R.id.most_hot));
        waitFor(() -> "周末看球".equals(list[0].data.get(0).title));

        tap(rowWithText(list[0].getView(), "周末看球"));
        Intent column = nextStarted();
        // A column opens its page by weex_id, with the column's id.
        assertEquals("28", column.getStringExtra("weex_id"));
        assertEquals("501", column.getStringExtra("id"));
    }
}
