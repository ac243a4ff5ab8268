/*
 * Forwards key clicks from an inserted RichEditText to activity.editTextKeyClick and returns that
 * method's boolean unchanged as this callback's result.
 */
package com.tencent.sportsgames.activities.topic;

import android.view.KeyEvent;
import android.view.View;

import com.tencent.sportsgames.widget.richedittext.RichEditText;

final class EditTextKeyClickListener implements RichEditText.OnKeyClick {
    final InsertEditTextClickListener owner;
    @Override
    public final boolean onKeyClick(View v, int keyCode, KeyEvent event) {
        return owner.activity.editTextKeyClick(v, keyCode, event);
    }

    EditTextKeyClickListener(InsertEditTextClickListener owner) {
        this.owner = owner;
    }
}
