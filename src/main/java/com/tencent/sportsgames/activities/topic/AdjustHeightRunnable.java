/*
 * Sizes an editor view so that, together with the rest of editLayout, it fills the scroll view's
 * measured height, or wraps its content once it already overflows. It reads measured heights, so
 * it only gives sensible results after a layout pass. The activity's lastSrollHeight is added both
 * to the height already in use and to the stretched height.
 */
package com.tencent.sportsgames.activities.topic;

import android.view.View;
import android.widget.LinearLayout;

import com.tencent.sportsgames.util.Logger;

final class AdjustHeightRunnable implements Runnable {
    final PublishActivity activity;
    final View edit;

    @Override
    public final void run() {
        int scrollHeight = this.activity.scrollView.getMeasuredHeight();
        // Height taken by everything in editLayout except this editor, plus lastSrollHeight.
        // Example: layout 800, editor 300 and recorded 100 give 600.
        int alreadyHeight = (this.activity.editLayout.getMeasuredHeight() - this.edit.getMeasuredHeight()) + this.activity.lastSrollHeight;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.edit.getLayoutParams();
        Logger.log("--aaaaa--", "---------");
        Logger.log("--aaaaa--", "lastSrollHeight:" + this.activity.lastSrollHeight);
        Logger.log("--aaaaa--", "alreadyHigh:" + alreadyHeight);
        Logger.log("--aaaaa--", "totalHigh:" + scrollHeight);
        Logger.log("--aaaaa--", "edit.getMeasuredHeight()" + this.edit.getMeasuredHeight());
        // An editor at least as tall as the free space wraps. Example: scroll 1000 and already 600
        // leave 400 free. Editor 450 wraps, while editor 300 falls to the next branch and gets
        // 400+100=500.
        if (this.edit.getMeasuredHeight() >= scrollHeight - alreadyHeight) {
            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            Logger.log("--aaaaa--", "l.height:WRAP_CONTENT");
        } else if (alreadyHeight < scrollHeight) {
            layoutParams.height = (scrollHeight - alreadyHeight) + this.activity.lastSrollHeight;
            Logger.log("--aaaaa--", "l.height:" + alreadyHeight);
        } else {
            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            Logger.log("--aaaaa--", "l.height:WRAP_CONTENT+else");
        }
        this.edit.setLayoutParams(layoutParams);
        Logger.log("--aaaaa--", "---------");
    }

    AdjustHeightRunnable(PublishActivity activity, View edit) {
        this.activity = activity;
        this.edit = edit;
    }
}
