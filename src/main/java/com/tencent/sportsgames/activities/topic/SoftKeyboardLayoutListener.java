/*
 * Layout-change listener that follows the soft keyboard. A bottom-edge change recomputes the
 * editor height, and every layout change sets the keyboard toggle icon from isSoftShowing.
 */
package com.tencent.sportsgames.activities.topic;

import android.os.Handler;
import android.view.View;

import com.tencent.sportsgames.R;

final class SoftKeyboardLayoutListener implements View.OnLayoutChangeListener {
    final PublishActivity activity;

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // When the bottom moves, the keyboard changed, so the editor height is recomputed.
        if (bottom != oldBottom) {
            this.activity.setEidtScrollMacthParent();
        }
        if (this.activity.isSoftShowing()) {
            this.activity.immImage.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.hide_imm));
            // While the keyboard is up, HideSectionRunnable hides the section panel 500 ms later.
            // The return stops the show_imm icon from replacing hide_imm.
            new Handler().postDelayed(new HideSectionRunnable(this), 500);
            return;
        }
        this.activity.immImage.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.show_imm));
    }

    SoftKeyboardLayoutListener(PublishActivity activity) {
        this.activity = activity;
    }
}
