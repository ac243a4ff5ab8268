/*
 * Caps the publish editors at 2000 characters as counted by the activity's getCount, trimming any
 * insert that pushes past the cap and showing a toast. The judgechange flag is cleared before each
 * change and set when a non-empty insert leaves the count under 2000. It is then read afterwards
 * to trigger an editor resize.
 */
package com.tencent.sportsgames.activities.topic;

import android.text.Editable;
import android.text.TextWatcher;

import com.tencent.sportsgames.util.ToastHelper;

final class ContentLengthWatcher implements TextWatcher {
    final PublishActivity activity;

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        this.activity.judgechange = Boolean.valueOf(false);
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        int total = this.activity.getCount();
        if (total > 2000) {
            Editable text = this.activity.curEditText.getText();
            // Keeps only the part of the count inserted characters that fits. Example: total 2005
            // and count 10 give keep 5, so start+5..start+10 is deleted. If the overflow exceeds
            // the insert, nothing inserted is kept.
            int keep = (2000 - total) + count;
            if (keep <= 0) {
                keep = 0;
            }
            // The range lies inside the just-inserted text, because keep is always below count
            // here, so earlier text is never touched. The deletion is itself a text change and
            // runs these callbacks again.
            text.delete(start + keep, start + count);
            ToastHelper.makeToast(this.activity, "字数超过限制了~");
        }
        // A pure deletion (count 0) or a count of exactly 2000 leaves the flag false, so no resize
        // follows.
        if (count != 0 && this.activity.getCount() < 2000) {
            this.activity.judgechange = Boolean.valueOf(true);
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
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
