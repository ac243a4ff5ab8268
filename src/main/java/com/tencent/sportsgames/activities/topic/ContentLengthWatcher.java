package com.tencent.sportsgames.activities.topic;

import android.text.Editable;
import android.text.TextWatcher;

import com.tencent.sportsgames.util.ToastHelper;

/**
 * Caps the current editor's content at 2000 as counted by getCount, and flags when the scroll area
 * should be resized.
 */
final class ContentLengthWatcher implements TextWatcher {
    final PublishActivity activity;

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // Cleared on every edit. It is set again only when text was inserted and the total stays
        // under the limit.
        this.activity.judgechange = Boolean.valueOf(false);
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        int count = this.activity.getCount();
        if (count > 2000) {
            Editable text = this.activity.curEditText.getText();
            // Keeps only the part of the i3 inserted characters that fits. Example: count 2005 and
            // i3 10 give i4 5, so i+5..i+10 is deleted. If the overflow exceeds the insert,
            // nothing inserted is kept.
            int i4 = (2000 - count) + i3;
            if (i4 <= 0) {
                i4 = 0;
            }
            text.delete(i + i4, i + i3);
            ToastHelper.makeToast(this.activity, "字数超过限制了~");
        }
        if (i3 != 0 && this.activity.getCount() < 2000) {
            this.activity.judgechange = Boolean.valueOf(true);
        }
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        if (this.activity.judgechange.booleanValue()) {
            this.activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    ContentLengthWatcher.this.activity.setEidtScrollMacthParent();
                }
            });
        }
    }

    ContentLengthWatcher(PublishActivity activity) {
        this.activity = activity;
    }
}
