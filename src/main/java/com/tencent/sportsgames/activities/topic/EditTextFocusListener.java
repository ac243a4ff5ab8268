/*
 * Makes an editor created by AddTextClickListener the activity's current editor whenever it gains
 * focus, and shows the editing tools. Losing focus is ignored.
 */
package com.tencent.sportsgames.activities.topic;

import android.view.View;

import com.tencent.sportsgames.widget.richedittext.RichEditText;

final class EditTextFocusListener implements View.OnFocusChangeListener {
    final AddTextClickListener owner;

    EditTextFocusListener(AddTextClickListener addtextclicklistener) {
        owner = addtextclicklistener;
    }

    @Override
    public final void onFocusChange(View view, boolean flag) {
        if (flag) {
            // The cast assumes this listener is only attached to RichEditText views, as
            // AddTextClickListener does.
            owner.activity.editTextFocus((RichEditText) view);
            owner.activity.showEditTools();
        }
    }
}
