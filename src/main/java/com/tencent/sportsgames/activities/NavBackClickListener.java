/*
 * Closes LoginActivity when the navigation bar's left button is tapped; no result is set and
 * nothing else is cleaned up.
 */
package com.tencent.sportsgames.activities;

import com.tencent.sportsgames.widget.NavigationBar;

final class NavBackClickListener implements NavigationBar.OnLeftButtonClickListener {
    final LoginActivity activity;

    NavBackClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick() {
        activity.finish();
    }
}
