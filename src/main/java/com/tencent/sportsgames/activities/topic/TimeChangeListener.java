/*
 * Updates the time picker's title while its wheels scroll, showing the date they form to the
 * minute with TimeUtil.FORMAT_MINUTE.
 */
package com.tencent.sportsgames.activities.topic;

import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.tencent.sportsgames.R;
import com.tencent.sportsgames.util.TimeUtil;

import java.util.Date;

/** While the columns turn, the picker's title shows the date they make. */
final class TimeChangeListener implements OnTimeSelectChangeListener {
    final CreateVoteActivity activity;

    TimeChangeListener(CreateVoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTimeSelectChanged(Date date) {
        // With no picker on the activity there is no title to update, so the change is ignored.
        if (activity.timePickerView == null) {
            return;
        }
        TextView title = (TextView) activity.timePickerView.findViewById(R.id.picker_time_title);
        // The title is looked up in the picker's layout on every change; a layout without
        // picker_time_title leaves the title as it is.
        if (title != null) {
            title.setText(TimeUtil.getDateString(date.getTime(), TimeUtil.FORMAT_MINUTE));
        }
    }
}
