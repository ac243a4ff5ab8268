package com.tencent.sportsgames.activities.topic;

import android.text.Editable;
import android.text.TextWatcher;

import com.tencent.sportsgames.util.ToastHelper;

/**
 * The same 2000-character cap, applied to PublishPicActivity's current editor.
 */
final class PicContentWatcher implements TextWatcher {
    final PublishPicActivity activity;

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        this.activity.judgechange = Boolean.valueOf(false);
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        int count = this.activity.getCount();
        if (count > 2000) {
            Editable text = this.activity.curEditText.getText();
            // Keeps only the part of the insert that fits. Example: count 2003 and i3 5 give i4 2,
            // so three characters are removed. A negative result is clamped to 0.
            int i4 = (2000 - count) + i3;
            if (i4 <= 0) {
                i4 = 0;
            }
            text.delete(i + i4, i + i3);
            ToastHelper.makeToast(this.activity, "字数超过限制了~");
        }
        // Set only when text was inserted and the total is under the cap.
        if (i3 != 0 && this.activity.getCount() < 2000) {
            this.activity.judgechange = Boolean.valueOf(true);
        }
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        this.activity.judgechange.booleanValue();
    }

    PicContentWatcher(PublishPicActivity activity) {
        this.activity = activity;
    }
}
