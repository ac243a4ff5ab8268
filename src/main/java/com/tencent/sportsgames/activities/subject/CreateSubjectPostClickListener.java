/*
 * Runs the publish flow on a tap: it hides the keyboard, reports the click with publishReport,
 * then calls topicPost.
 */
package com.tencent.sportsgames.activities.subject;

import android.view.View;

import com.tencent.sportsgames.aop.RejectClick;
import com.tencent.sportsgames.util.UiUtils;

/** The publish button: checks and posts the topic (topicPost). */
class CreateSubjectPostClickListener implements View.OnClickListener {
    final CreateSubjectActivity activity;

    CreateSubjectPostClickListener(CreateSubjectActivity activity) {
        this.activity = activity;
    }

    @Override
    @RejectClick
    public void onClick(View v) {
        if (UiUtils.isDoubleClick()) {
            return;
        }
        // Report comes before topicPost, so the click is counted whatever topicPost then does.
        activity.closeImm();
        activity.publishReport("click_postButton", "1");
        activity.topicPost();
    }
}
