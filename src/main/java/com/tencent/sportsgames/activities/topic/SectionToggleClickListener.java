/*
 * Shows or hides the section-style panel and keeps the toggle icon in step with it. When the panel
 * is opened while the soft keyboard is up, the keyboard is closed first and the panel is shown 500
 * ms later by ShowSectionRunnable.
 */
package com.tencent.sportsgames.activities.topic;

import android.os.Handler;
import android.view.View;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.util.UiUtils;

class SectionToggleClickListener implements View.OnClickListener {
    final PublishPicActivity activity;

    SectionToggleClickListener(PublishPicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (UiUtils.isDoubleClick()) {
            return;
        }
        if (activity.sectionLayout.getVisibility() == View.VISIBLE) {
            activity.sectionLayout.setVisibility(View.GONE);
            activity.addSection.setImageResource(R.drawable.publish_section);
        } else {
            // The delay lets the keyboard finish closing before the panel appears. Without the
            // keyboard the panel is shown at once.
            if (activity.isSoftShowing()) {
                activity.closeImm();

                new Handler().postDelayed(new ShowSectionRunnable(this), 500);
            } else {
                activity.sectionLayout.setVisibility(View.VISIBLE);
                activity.addSection.setImageResource(R.drawable.publish_section_active);
            }
        }
    }
}
