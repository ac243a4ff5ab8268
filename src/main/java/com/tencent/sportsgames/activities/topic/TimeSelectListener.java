/*
 * Checks the date confirmed in the time picker and writes it into the activity's deadline field as
 * text.
 */
package com.tencent.sportsgames.activities.topic;

import android.view.View;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.tencent.sportsgames.util.TimeUtil;
import com.tencent.sportsgames.util.UiUtils;

import java.util.Calendar;
import java.util.Date;

/** The picked deadline, shown as "yyyy-MM-dd HH:mm"; one before the picker's start is refused. */
final class TimeSelectListener implements OnTimeSelectListener {
    final CreateVoteActivity activity;
    /**
     * The lower bound is read from this calendar in milliseconds at each selection.
     */
    final Calendar startDate;

    TimeSelectListener(CreateVoteActivity activity, Calendar startDate) {
        this.activity = activity;
        this.startDate = startDate;
    }

    @Override
    public final void onTimeSelect(Date date, View v) {
        // A date equal to the start passes. Only a date strictly earlier than the start gets the
        // toast, and then voteTime keeps its old text.
        if (date.getTime() < startDate.getTimeInMillis()) {
            UiUtils.makeToast(activity, "截止时间不能早于当前时间");
            return;
        }
        activity.voteTime.setText(TimeUtil.getDateString(date.getTime(), TimeUtil.FORMAT_MINUTE));
    }
}
