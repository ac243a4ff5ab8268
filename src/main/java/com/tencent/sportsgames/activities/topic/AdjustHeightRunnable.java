package com.tencent.sportsgames.activities.topic;

import android.view.View;
import android.widget.LinearLayout;

import com.tencent.sportsgames.util.Logger;

final class AdjustHeightRunnable implements Runnable {
    final PublishActivity activity;
    final View edit;

    @Override
    public final void run() {
        int measuredHeight = this.activity.scrollView.getMeasuredHeight();
        // Height of everything except this editor, plus lastSrollHeight.
        int measuredHeight2 = (this.activity.editLayout.getMeasuredHeight() - this.edit.getMeasuredHeight()) + this.activity.lastSrollHeight;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.edit.getLayoutParams();
        Logger.log("--aaaaa--", "---------");
        Logger.log("--aaaaa--", "lastSrollHeight:" + this.activity.lastSrollHeight);
        Logger.log("--aaaaa--", "alreadyHigh:" + measuredHeight2);
        Logger.log("--aaaaa--", "totalHigh:" + measuredHeight);
        Logger.log("--aaaaa--", "edit.getMeasuredHeight()" + this.edit.getMeasuredHeight());
        // An editor already taller than the remaining space just wraps its content.
        if (this.edit.getMeasuredHeight() >= measuredHeight - measuredHeight2) {
            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            Logger.log("--aaaaa--", "l.height:WRAP_CONTENT");
        } else if (measuredHeight2 < measuredHeight) {
            layoutParams.height = (measuredHeight - measuredHeight2) + this.activity.lastSrollHeight;
            Logger.log("--aaaaa--", "l.height:" + measuredHeight2);
        } else {
            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            Logger.log("--aaaaa--", "l.height:WRAP_CONTENT+else");
        }
        this.edit.setLayoutParams(layoutParams);
        Logger.log("--aaaaa--", "---------");
    }

    AdjustHeightRunnable(PublishActivity publishActivity, View view) {
        this.activity = publishActivity;
        this.edit = view;
    }
}
