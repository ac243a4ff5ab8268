/*
 * Wires the two buttons of the deadline picker's custom title bar to activity.timePickerView once
 * the picker builds its layout. Cancel only dismisses. Confirm calls returnData and then
 * dismisses.
 */
package com.tencent.sportsgames.activities.topic;

import android.view.View;

import com.bigkoo.pickerview.listener.CustomListener;
import com.tencent.sportsgames.R;

/** The deadline picker's own title bar (pickerview_time): cancel closes it, confirm takes the date. */
final class PickerLayoutListener implements CustomListener {
    final CreateVoteActivity activity;

    PickerLayoutListener(CreateVoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void customLayout(View v) {
        v.findViewById(R.id.picker_time_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No returnData here, so cancelling takes no date.
                activity.timePickerView.dismiss();
            }
        });
        v.findViewById(R.id.picker_time_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // returnData passes the wheels' current date to the picker's select listener; it
                // runs before dismiss so the pick is delivered before the picker closes.
                activity.timePickerView.returnData();
                activity.timePickerView.dismiss();
            }
        });
    }
}
