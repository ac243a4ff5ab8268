package com.tencent.sportsgames.activities.topic;

import com.tencent.sportsgames.widget.NavigationBar;

/** The vote page's back button: closes the keyboard and leaves. */
final class NavLeftClickListener implements NavigationBar.OnLeftButtonClickListener {
    final CreateVoteActivity activity;

    NavLeftClickListener(CreateVoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick() {
        activity.closeImm();
        activity.onBackPressed();
    }
}
