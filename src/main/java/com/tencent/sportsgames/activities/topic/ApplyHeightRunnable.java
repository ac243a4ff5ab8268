/*
 * Second half of a two-pass editor resize, posted by MeasureHeightRunnable after it has stored the
 * editor's measured height in lastSrollHeight.
 */
package com.tencent.sportsgames.activities.topic;

import android.widget.LinearLayout;

final class ApplyHeightRunnable implements Runnable {
    final MeasureHeightRunnable measureRunnable;

    @Override
    public final void run() {
        // These reads need a finished layout, so this runs as a post to the scroll view.
        int scrollHeight = this.measureRunnable.activity.scrollView.getMeasuredHeight();
        int layoutHeight = this.measureRunnable.activity.editLayout.getMeasuredHeight();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.measureRunnable.edit.getLayoutParams();
        // Stretches the editor to fill the free viewport height. Example: scroll 1000, layout 600,
        // recorded 200 gives height 600. Otherwise the editor wraps its content.
        if (this.measureRunnable.activity.lastSrollHeight + layoutHeight < scrollHeight) {
            layoutParams.height = (scrollHeight - layoutHeight) + this.measureRunnable.activity.lastSrollHeight;
        } else {
            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        }
        // setLayoutParams asks for a new layout so the new height takes effect.
        this.measureRunnable.edit.setLayoutParams(layoutParams);
    }

    ApplyHeightRunnable(MeasureHeightRunnable measureRunnable) {
        this.measureRunnable = measureRunnable;
    }
}
