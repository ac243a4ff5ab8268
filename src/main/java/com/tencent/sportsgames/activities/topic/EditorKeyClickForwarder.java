/*
 * Passes key events from a RichEditText to the activity's editTextKeyClick and returns its result,
 * so the activity decides whether each key is consumed.
 */
package com.tencent.sportsgames.activities.topic;

import android.view.KeyEvent;
import android.view.View;

import com.tencent.sportsgames.widget.richedittext.RichEditText;

final class EditorKeyClickForwarder implements RichEditText.OnKeyClick {
    final PublishActivity activity;

    @Override
    public final boolean onKeyClick(View view, int keyCode, final KeyEvent keyEvent) {
        return this.activity.editTextKeyClick(view, keyCode, keyEvent);
    }

    EditorKeyClickForwarder(PublishActivity activity) {
        this.activity = activity;
    }
}
