/*
 * Shows the section-style panel and highlights its toggle icon, the same as the immediate branch
 * of SectionToggleClickListener, but run later after the keyboard has been closed.
 */
package com.tencent.sportsgames.activities.topic;

import android.view.View;

import com.tencent.sportsgames.R;

final class ShowSectionRunnable implements Runnable {
    final SectionToggleClickListener owner;

    ShowSectionRunnable(SectionToggleClickListener sectiontoggleclicklistener) {
        owner = sectiontoggleclicklistener;
    }

    @Override
    public final void run() {
        owner.activity.sectionLayout.setVisibility(View.VISIBLE);
        owner.activity.addSection.setImageResource(R.drawable.publish_section_active);
    }
}
