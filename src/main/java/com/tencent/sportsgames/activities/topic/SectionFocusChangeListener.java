/*
 * Restores an option field's normal look when it gains focus: the hint text goes back to the light
 * black colour and the divider under it goes back to the line colour. Losing focus changes
 * nothing.
 */
package com.tencent.sportsgames.activities.topic;

import android.view.View;
import android.widget.EditText;

import com.tencent.sportsgames.R;

/** Focus on an option takes back the red marks that submitVote puts on an empty option. */
final class SectionFocusChangeListener implements View.OnFocusChangeListener {
    /**
     * Each option row gets its own listener, which holds that row's field and divider; the
     * activity only supplies the resources for the colours.
     */
    final CreateVoteActivity activity;
    final EditText sectionEdit;
    final View sectionDivide;

    SectionFocusChangeListener(CreateVoteActivity activity, EditText sectionEdit, View sectionDivide) {
        this.activity = activity;
        this.sectionEdit = sectionEdit;
        this.sectionDivide = sectionDivide;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            sectionEdit.setHintTextColor(activity.getResources().getColor(R.color.text_light_black_color));
            sectionDivide.setBackgroundColor(activity.getResources().getColor(R.color.global_line));
        }
    }
}
