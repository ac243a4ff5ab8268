package com.tencent.sportsgames.activities.subject;

import android.view.View;

import com.tencent.sportsgames.aop.RejectClick;
import com.tencent.sportsgames.util.UiUtils;

/** The cover area: opens the picture list with its crop frame (result under request code 2). */
class CreateSubjectCropClickListener implements View.OnClickListener {
    final CreateSubjectActivity activity;

    CreateSubjectCropClickListener(CreateSubjectActivity activity) {
        this.activity = activity;
    }

    @Override
    @RejectClick
    public void onClick(View v) {
        if (UiUtils.isDoubleClick()) {
            return;
        }
        activity.closeImm();
        ISListCutActivity.startForResult(activity, activity.config, 2);
    }
}
