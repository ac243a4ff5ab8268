/*
 * Forwards key presses from a paragraph RichEditText to the activity's editTextKeyClick and
 * returns that boolean unchanged, the same way ContentKeyClickListener does.
 */
package com.tencent.sportsgames.activities.topic;

import android.view.KeyEvent;
import android.view.View;

import com.tencent.sportsgames.widget.richedittext.RichEditText;

final class ParagraphKeyClickListener implements RichEditText.OnKeyClick {
    final PublishPicActivity activity;

    ParagraphKeyClickListener(PublishPicActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKeyClick(View view, int keyCode, KeyEvent keyEvent) {
        return activity.editTextKeyClick(view, keyCode, keyEvent);
    }
}
