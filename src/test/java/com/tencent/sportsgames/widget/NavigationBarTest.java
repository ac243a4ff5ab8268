/*
 * Lays out a real screen holding the bar at a fixed 720 by 1280 px and compares the window
 * positions of the bar's parts. A second test clicks one item of a menu built in code and checks
 * which kind of background each item carries. The qualifier 360dp at xhdpi gives 2 px per dp, so
 * 720 px is the full screen width.
 */
package com.tencent.sportsgames.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.View.MeasureSpec;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.activities.MultiPhotoSelectActivity;
import com.tencent.sportsgames.util.ScreenUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The top bar as a screen lays it out: its row whole below the status bar, across the screen; and
 * the scrolling menu bar, which marks the item checked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NavigationBarTest {

    /**
     * Converts a view's position in its window into a Rect in window coordinates, so boxes of
     * views with different parents can be compared with contains and equals.
     */
    static Rect box(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    @Test
    public void theRowShowsWholeWithItsTitleCentredAndItsButtonAtTheRight() {
        Activity page = Robolectric.buildActivity(MultiPhotoSelectActivity.class).setup().get();
        View screen = page.getWindow().getDecorView();
        // Measure and layout are forced by hand with exact specs, so every width checked below is
        // in px of this 720 by 1280 frame.
        screen.measure(MeasureSpec.makeMeasureSpec(720, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1280, MeasureSpec.EXACTLY));
        screen.layout(0, 0, 720, 1280);
        NavigationBar bar = page.findViewById(R.id.multiphoto_select_nav);
        Rect barBox = box(bar);
        Rect row = box(bar.findViewById(R.id.top_layout));
        Rect title = box(bar.getText());
        Rect done = box(bar.getRightText());

        // The row starts exactly one status bar height below the bar's top, so the bar must keep
        // that space free above its row.
        assertEquals(barBox.top + ScreenUtils.getStatusHeight(), row.top);
        assertTrue(barBox.contains(row));
        // Top and bottom are taken from the row itself, so this checks only the horizontal span:
        // left 0 and right 720.
        assertEquals(new Rect(0, row.top, 720, row.bottom), row);
        assertEquals("选择图片", bar.getText().getText().toString());
        // A centred title has its centre at half of 720, which is 360.
        assertEquals(360, title.centerX());
        assertTrue(title.height() > 0 && row.contains(title));
        assertEquals("完成", bar.getRightText().getText().toString());
        // done.right > 600 puts the button's right edge within the last 120 px, the rightmost
        // sixth of the row.
        assertTrue(done.width() > 0 && row.contains(done) && done.right > 600);
    }

    @Test
    public void theScrollingMenuMarksOnlyTheCheckedItemWithItsBackground() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        HorizontalScrollMenuView menu = new HorizontalScrollMenuView(page);
        menu.initView(new String[]{"新闻", "视频"});

        // Index 1 is the only item clicked, so index 0 should stay unchecked.
        menu.rb_items.get(1).performClick();

        // The test tells checked from unchecked only by drawable class: GradientDrawable for the
        // checked item, ColorDrawable for the other.
        assertTrue(menu.rb_items.get(1).getBackground() instanceof GradientDrawable);
        assertTrue(menu.rb_items.get(0).getBackground() instanceof ColorDrawable);
    }
}
