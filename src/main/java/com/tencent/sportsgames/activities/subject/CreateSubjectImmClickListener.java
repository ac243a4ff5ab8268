package com.tencent.sportsgames.activities.subject;

import android.view.View;

import com.tencent.sportsgames.aop.RejectClick;
import com.tencent.sportsgames.util.UiUtils;

/** The keyboard button above the editor: shows or hides the soft keyboard. */
class CreateSubjectImmClickListener implements View.OnClickListener {
    final CreateSubjectActivity activity;

    CreateSubjectImmClickListener(CreateSubjectActivity activity) {
        this.activity = activity;
    }

    @Override
    @RejectClick
    public void onClick(View v) {
        if (UiUtils.isDoubleClick()) {
            return;
        }
        activity.toggleImm();
    }
}
