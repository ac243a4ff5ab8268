/*
 * First pass of the editor resize. It stores the editor's measured height in lastSrollHeight, then
 * posts ApplyHeightRunnable to the scroll view to apply the new height later.
 */
package com.tencent.sportsgames.activities.topic;

import android.view.View;

final class MeasureHeightRunnable implements Runnable {
    final PublishActivity activity;
    final View edit;

    @Override
    public final void run() {
        this.activity.lastSrollHeight = this.edit.getMeasuredHeight();
        this.activity.scrollView.post(new ApplyHeightRunnable(this));
    }

    MeasureHeightRunnable(PublishActivity activity, View edit) {
        this.activity = activity;
        this.edit = edit;
    }
}
