/*
 * Passes focus changes of an added option row on to a SectionFocusChangeListener built for that
 * row's edit field and divider.
 */
package com.tencent.sportsgames.activities.topic;

import android.view.View;
import android.widget.EditText;

/** An added option row: the same as the fixed rows (SectionFocusChangeListener). */
final class AddSectionFocusChangeListener implements View.OnFocusChangeListener {
    final SectionFocusChangeListener listener;

    AddSectionFocusChangeListener(CreateVoteActivity activity, EditText sectionEdit, View sectionDivide) {
        // One delegate is made per added row, so each row's edit field stays paired with its own
        // divider.
        this.listener = new SectionFocusChangeListener(activity, sectionEdit, sectionDivide);
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        listener.onFocusChange(v, hasFocus);
    }
}
