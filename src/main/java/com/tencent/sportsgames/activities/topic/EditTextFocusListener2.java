/*
 * Attached to each edit box that InsertEditTextClickListener inserts; when the box gains focus it
 * is passed to activity.editTextFocus and the edit tools are shown.
 */
package com.tencent.sportsgames.activities.topic;

import android.view.View;

import com.tencent.sportsgames.widget.richedittext.RichEditText;

final class EditTextFocusListener2 implements View.OnFocusChangeListener {
    final InsertEditTextClickListener owner;
    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        // Losing focus does nothing, and the cast assumes this listener sits on a RichEditText.
        if (hasFocus) {
            owner.activity.editTextFocus((RichEditText) v);
            owner.activity.showEditTools();
        }
    }

    EditTextFocusListener2(InsertEditTextClickListener owner) {
        this.owner = owner;
    }
}
