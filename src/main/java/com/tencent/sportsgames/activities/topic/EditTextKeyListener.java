/*
 * Forwards key presses from editors created by AddTextClickListener to the activity's
 * editTextKeyClick. The activity's boolean result is returned unchanged, so key handling stays in
 * one place.
 */
package com.tencent.sportsgames.activities.topic;

import android.view.KeyEvent;
import android.view.View;

import com.tencent.sportsgames.widget.richedittext.RichEditText;

final class EditTextKeyListener implements RichEditText.OnKeyClick {
    final AddTextClickListener owner;

    EditTextKeyListener(AddTextClickListener addtextclicklistener) {
        owner = addtextclicklistener;
    }

    @Override
    public final boolean onKeyClick(View view, int keyCode, KeyEvent keyEvent) {
        return owner.activity.editTextKeyClick(view, keyCode, keyEvent);
    }
}
