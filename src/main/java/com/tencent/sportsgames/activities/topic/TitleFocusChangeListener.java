package com.tencent.sportsgames.activities.topic;

import android.view.View;

import com.tencent.sportsgames.R;

/** Focus on the vote title takes back the red marks that submitVote puts on an empty title. */
final class TitleFocusChangeListener implements View.OnFocusChangeListener {
    final CreateVoteActivity activity;

    TitleFocusChangeListener(CreateVoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.voteTitleEdit.setHintTextColor(activity.getResources().getColor(R.color.text_light_black_color));
            activity.voteTitleDivide.setBackgroundColor(activity.getResources().getColor(R.color.global_line));
        }
    }
}
