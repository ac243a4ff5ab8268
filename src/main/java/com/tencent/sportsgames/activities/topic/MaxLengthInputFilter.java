package com.tencent.sportsgames.activities.topic;

import android.text.InputFilter;
import android.text.Spanned;

import com.tencent.sportsgames.util.UiUtils;

/** Keeps a field at most maxLength characters long; what goes past is cut off with a toast. */
final class MaxLengthInputFilter implements InputFilter {
    final CreateVoteActivity activity;
    final int maxLength;

    MaxLengthInputFilter(CreateVoteActivity activity, int maxLength) {
        this.activity = activity;
        this.maxLength = maxLength;
    }

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        int keep = maxLength - (dest.length() - (dend - dstart));
        if (keep >= end - start) {
            return null;
        }
        UiUtils.makeToast(activity, "最多输入" + maxLength + "个字哦");
        return keep <= 0 ? "" : source.subSequence(start, start + keep);
    }
}
