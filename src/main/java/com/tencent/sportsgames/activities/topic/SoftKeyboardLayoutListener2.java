/*
 * Updates the keyboard toggle icon each time the observed view's layout changes. When the soft
 * keyboard is showing, it also schedules HideSectionRunnable2 to close the section panel.
 */
package com.tencent.sportsgames.activities.topic;

import android.os.Handler;
import android.view.View;

import com.tencent.sportsgames.R;

final class SoftKeyboardLayoutListener2 implements View.OnLayoutChangeListener {
    final PublishPicActivity activity;

    SoftKeyboardLayoutListener2(PublishPicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLayoutChange(View v, final int left, final int top, int right, final int bottom, final int oldLeft, final int oldTop, final int oldRight, final int oldBottom) {
        if (activity.isSoftShowing()) {
            activity.immImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.hide_imm));
            Handler handler = new Handler();
            // The panel is hidden 500 ms later rather than at once. A new Handler is made on each
            // layout change, so several changes queue several hides.
            handler.postDelayed(new HideSectionRunnable2(this), 500);
        } else {
            activity.immImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.show_imm));
        }

    }
}
