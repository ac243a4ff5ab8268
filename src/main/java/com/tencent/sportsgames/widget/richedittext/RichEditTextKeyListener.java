/*
 * Handles the delete key for RichEditText. When the cursor touches a clickable span, the whole
 * span text is removed in one keypress instead of one character. The editor's optional onKeyClick
 * hook is asked first.
 */
package com.tencent.sportsgames.widget.richedittext;

import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;

final class RichEditTextKeyListener implements View.OnKeyListener {
    final RichEditText editText;

    RichEditTextKeyListener(RichEditText richEditText) {
        this.editText = richEditText;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // When the hook returns true, the span handling is skipped and onKey returns false, so the
        // editor's default key handling still runs.
        if (this.editText.onKeyClick == null || !this.editText.onKeyClick.onKeyClick(v, keyCode, event)){
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                // Only key-down acts; the matching key-up falls through to false.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    int selectionStart = this.editText.getSelectionStart();
                    ClickableSpan[] spans = this.editText.getSpans();

                    if (spans.length == 0) {
                        return false;
                    } else {
                        ClickableSpan[] allSpans = spans;
            int count = spans.length;

            for (int index = 0; index < count; ++index) {
                ClickableSpan span = allSpans[index];
                int start = this.editText.getText().getSpanStart(span);
                int end = this.editText.getText().getSpanEnd(span);
                // The cursor at either edge counts, so backspace just after or just before a link
                // deletes all of it. Returning true stops the default single-character delete.
                if (selectionStart >= start && selectionStart <= end) {
                    // 删除光标所在的整个链接或图片
                    this.editText.getText().delete(start, end);
                    return true;
                }
            }
            return false;
        }
    } else {

        return false;
    }
    } else {

        return false;
    }
    }
    return false;
    }
}
