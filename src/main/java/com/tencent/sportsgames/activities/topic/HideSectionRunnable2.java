/*
 * Hides the section panel and puts the default icon back on the section button.
 * SoftKeyboardLayoutListener2 posts it with a delay when the keyboard appears.
 */
package com.tencent.sportsgames.activities.topic;

import android.view.View;

import com.tencent.sportsgames.R;

final class HideSectionRunnable2 implements Runnable {
    final SoftKeyboardLayoutListener2 owner;

    HideSectionRunnable2(SoftKeyboardLayoutListener2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.sectionLayout.setVisibility(View.GONE);
        owner.activity.addSection.setImageResource(R.drawable.publish_section);
    }
}
