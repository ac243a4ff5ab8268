package com.tencent.sportsgames.activities.topic;

import android.view.View;

/** After an option row is added: scrolls to the bottom and puts the cursor in the new row. */
final class AddSectionFocusRunnable implements Runnable {
    final CreateVoteActivity activity;
    final View sectionView;

    AddSectionFocusRunnable(CreateVoteActivity activity, View sectionView) {
        this.activity = activity;
        this.sectionView = sectionView;
    }

    @Override
    public final void run() {
        activity.scrollParent.fullScroll(View.FOCUS_DOWN);
        activity.setAddSectionRequestFocus(sectionView);
    }
}
