/*
 * Posted with a 500 ms delay by SoftKeyboardLayoutListener while the keyboard shows; it hides the
 * section panel and sets the addSection button's icon to publish_section.
 */
package com.tencent.sportsgames.activities.topic;

import android.view.View;

import com.tencent.sportsgames.R;

final class HideSectionRunnable implements Runnable {
    final SoftKeyboardLayoutListener layoutListener;

    @Override
    public final void run() {
        this.layoutListener.activity.sectionLayout.setVisibility(View.GONE);
        this.layoutListener.activity.addSection.setImageResource(R.drawable.publish_section);
    }

    HideSectionRunnable(SoftKeyboardLayoutListener layoutListener) {
        this.layoutListener = layoutListener;
    }
}
