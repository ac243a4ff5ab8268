/*
 * Delayed half of the section toggle: shows sectionLayout and marks the addSection icon active,
 * matching the direct branch in SectionToggleClickListener2.
 */
package com.tencent.sportsgames.activities.topic;

import android.view.View;

import com.tencent.sportsgames.R;

final class ShowSectionRunnable2 implements Runnable {
    final SectionToggleClickListener2 owner;
    @Override
    public final void run() {
            owner.activity.sectionLayout.setVisibility(View.VISIBLE);
            owner.activity.addSection.setImageResource(R.drawable.publish_section_active);
    }

    ShowSectionRunnable2(SectionToggleClickListener2 owner) {
        this.owner = owner;
    }
}
