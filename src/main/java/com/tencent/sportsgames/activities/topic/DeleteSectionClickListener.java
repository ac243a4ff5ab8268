package com.tencent.sportsgames.activities.topic;

import android.view.View;

/** The delete icon of an added option row: removes the row. */
final class DeleteSectionClickListener implements View.OnClickListener {
    final CreateVoteActivity activity;
    final View sectionView;

    DeleteSectionClickListener(CreateVoteActivity activity, View sectionView) {
        this.activity = activity;
        this.sectionView = sectionView;
    }

    @Override
    public final void onClick(View v) {
        activity.voteSectionLayout.removeView(sectionView);
    }
}
