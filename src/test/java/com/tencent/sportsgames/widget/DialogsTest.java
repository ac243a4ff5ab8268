/*
 * Drives the two prompt helpers of UiUtils in one activity and sends every listener call into one
 * shared list, so the list's order records the order of events: first the position chosen in the
 * list dialog, then the prompt's button code. After each report the test also checks that the
 * dialog has closed.
 */
package com.tencent.sportsgames.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.util.UiUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The app's prompts: the list dialog hands back the chosen position, the prompt the button's code. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    @Test
    public void choicesAndButtonsReachTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Integer> picked = new ArrayList<>();
        RadioDialog radio = UiUtils.showListDialog(activity, new String[]{"一区", "二区", "三区"}, 0, picked::add);
        ListView list = (ListView) radio.findViewById(android.R.id.list);
        // Idling the main looper lets the ListView lay out its rows, so getChildAt(2) has a row to
        // click.
        ShadowLooper.idleMainLooper();
        // Clicks position 2 (the third label, "三区") with id 2; the listener should receive the
        // position 2, not the label.
        list.performItemClick(list.getChildAt(2), 2, 2);
        assertEquals(List.of(2), picked);
        assertFalse(radio.isShowing());

        AppDialog prompt = UiUtils.showDialog(activity, "", "确认取消关注", "确认", "取消", picked::add);
        assertEquals(View.GONE, prompt.findViewById(R.id.dialog_btn_neutral).getVisibility());
        prompt.findViewById(R.id.dialog_btn_negative).performClick();
        // The list is not cleared between the two dialogs, so the earlier 2 stays first and the
        // negative button's code is appended after it.
        assertEquals(List.of(2, AppDialog.BUTTON_NEGATIVE), picked);
        assertFalse(prompt.isShowing());
    }
}
