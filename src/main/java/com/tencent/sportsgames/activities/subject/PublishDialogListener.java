package com.tencent.sportsgames.activities.subject;

import com.tencent.sportsgames.widget.UpdateDialog;

final class PublishDialogListener implements UpdateDialog.OnClickListener {

		final String picUrl;

		final String title;

    final String content;

		final CreateSubjectActivity activity;

	PublishDialogListener(CreateSubjectActivity activity, String title, String content, String picUrl) {
		this.activity = activity;
		this.title = title;
		this.content = content;
		this.picUrl = picUrl;
	}

    @Override
	public final void onDialogClick(int which) {
        // The positive button reopens the crop screen with request code 2. The negative button
        // publishes the captured title, content and picture url. Other values do nothing.
        if (which == UpdateDialog.BUTTON_POSITIVE) {
			ISListCutActivity.startForResult(activity, activity.config, 2);
		}

        if (which == UpdateDialog.BUTTON_NEGATIVE) {
			activity.publish(title, content, picUrl);
        }
	}
}
