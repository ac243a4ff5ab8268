package com.tencent.sportsgames.activities.topic;

import android.os.Handler;
import android.view.View;

import com.tencent.sportsgames.R;

final class SoftKeyboardLayoutListener implements View.OnLayoutChangeListener {
    final PublishActivity activity;

    @Override
    public final void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        // i4 and i8 are the new and old bottom. When the bottom moves, the keyboard changed, so
        // the editor height is recomputed.
        if (i4 != i8) {
            this.activity.setEidtScrollMacthParent();
        }
        if (this.activity.isSoftShowing()) {
            this.activity.immImage.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.hide_imm));
            // While the keyboard is up, the section panel is hidden 500 ms later through a Handler
            // on the current thread's looper.
            new Handler().postDelayed(new HideSectionRunnable(this), 500);
            return;
        }
        this.activity.immImage.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.show_imm));
    }

    SoftKeyboardLayoutListener(PublishActivity activity) {
        this.activity = activity;
    }
}
