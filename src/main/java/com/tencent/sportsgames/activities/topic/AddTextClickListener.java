/*
 * Splits the focused editor at its cursor into two editors. The text after the cursor moves into a
 * new RichEditText inserted directly below the current one. The new editor gets the same focus,
 * key and text-watcher wiring as the others, then takes focus with its cursor at the start, and
 * the keyboard and hints are refreshed.
 */
package com.tencent.sportsgames.activities.topic;

import android.util.Log;
import android.view.View;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.util.UiUtils;
import com.tencent.sportsgames.widget.richedittext.RichEditText;

class AddTextClickListener implements View.OnClickListener {
    final PublishPicActivity activity;

    AddTextClickListener(PublishPicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (UiUtils.isDoubleClick()) {
            return;
        }
        // A count of 2000 or more blocks the split, matching the limit used for adding links.
        if (activity.getCount() >= 2000) {
            UiUtils.makeToast(activity, "抱歉，您的篇幅过长，不能增加内容了~");
            return;
        }
        RichEditText editText;
        editText = (RichEditText) View.inflate(activity, R.layout.publish_edit_text, null);

        // Focus and key handling are routed back to the activity, so the new editor behaves like
        // the existing ones and shares the activity's length watcher.
        editText.setOnFocusChangeListener(new EditTextFocusListener(this));
        editText.setOnKeyClick(new EditTextKeyListener(this));
        editText.addTextChangedListener(activity.watcher);

        Log.d("publish_dev", "curEditText.getSelectionStart" + activity.curEditText.getSelectionStart());
        Log.d("publish_dev", "curEditText.length()" + activity.curEditText.length());
        // With no cursor in the current editor (negative selection start) nothing is split, and
        // the new editor is never added to the layout.
        if (activity.curEditText.getSelectionStart() < 0) {
            return;
        }
        int curIndex = activity.editLayout.indexOfChild(activity.curEditText);
        activity.editLayout.addView(editText, curIndex + 1);
        // The new editor is filled before the current one is truncated, because the truncation
        // would lose the tail. For example, "abcdef" with the cursor at 2 leaves "ab" above and
        // puts "cdef" in the new editor.
        editText.setText(activity.curEditText.getText().subSequence(activity.curEditText.getSelectionStart(), activity.curEditText.length()));
        activity.curEditText.setText(activity.curEditText.getText().subSequence(0, activity.curEditText.getSelectionStart()));

        editText.requestFocus();
        editText.setSelection(0);
        activity.showImm();
        activity.setEditTextHint();
    }
}
