/*
 * Switches the focused editor to section style 2 when clicked. The title-section icon is shown
 * active and the common and quote icons inactive. Double taps are ignored.
 */
package com.tencent.sportsgames.activities.topic;

import android.view.View;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.util.UiUtils;

class TitleStyleClickListener implements View.OnClickListener {
    final PublishPicActivity activity;

    TitleStyleClickListener(PublishPicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (UiUtils.isDoubleClick()) {
            return;
        }
        activity.curEditText.setEditTextStatus(2);
        activity.commonSectionImage.setImageResource(R.drawable.publish_common_section);
        activity.quoteSectionImage.setImageResource(R.drawable.publish_quote_section);
        activity.titleSectionImage.setImageResource(R.drawable.publish_title_section_active);
    }
}
