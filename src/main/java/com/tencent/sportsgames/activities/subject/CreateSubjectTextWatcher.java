package com.tencent.sportsgames.activities.subject;

import android.text.Editable;
import android.text.TextWatcher;

import com.tencent.sportsgames.util.ToastHelper;

/**
 * Caps the topic's introduction at 200 characters, as counted by getCount: the part of an insert
 * that goes past the cap is cut off again.
 */
final class CreateSubjectTextWatcher implements TextWatcher {
    final CreateSubjectActivity activity;

    CreateSubjectTextWatcher(CreateSubjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        activity.judgechange = false;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        int total = activity.getCount();
        if (total > 200) {
            // Keeps only what fits of the count inserted characters, e.g. total 203 and count 5
            // keep 2.
            int keep = Math.max(200 - total + count, 0);
            activity.curEditText.getText().delete(start + keep, start + count);
            ToastHelper.makeToast(activity, "字数超过限制了~");
        }
        if (count != 0 && activity.getCount() < 200) {
            activity.judgechange = true;
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
