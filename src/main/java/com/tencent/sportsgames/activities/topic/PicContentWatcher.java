/*
 * Caps PublishPicActivity's active editor at 2000 characters as counted by getCount. An insert
 * that pushes the total past the cap is cut back to what fits, and a toast is shown. judgechange
 * is cleared before each change and set after a non-empty insert that leaves fewer than 2000
 * characters.
 */
package com.tencent.sportsgames.activities.topic;

import android.text.Editable;
import android.text.TextWatcher;

import com.tencent.sportsgames.util.ToastHelper;

final class PicContentWatcher implements TextWatcher {
    final PublishPicActivity activity;

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        this.activity.judgechange = Boolean.valueOf(false);
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        int total = this.activity.getCount();
        if (total > 2000) {
            Editable text = this.activity.curEditText.getText();
            // Keeps only the part of the insert that fits. Example: total 2003 and count 5 give
            // keep 2, so three characters are removed. A negative result is clamped to 0.
            int keep = (2000 - total) + count;
            if (keep <= 0) {
                keep = 0;
            }
            // The deleted range lies inside the new text, because keep is always below count here,
            // so text typed earlier is never removed.
            text.delete(start + keep, start + count);
            ToastHelper.makeToast(this.activity, "字数超过限制了~");
        }
        // A count of exactly 2000, or a pure deletion, leaves judgechange false.
        if (count != 0 && this.activity.getCount() < 2000) {
            this.activity.judgechange = Boolean.valueOf(true);
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
        this.activity.judgechange.booleanValue();
    }

    PicContentWatcher(PublishPicActivity activity) {
        this.activity = activity;
    }
}
