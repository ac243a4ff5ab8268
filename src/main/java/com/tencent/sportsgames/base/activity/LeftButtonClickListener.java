/*
 * Connects the navigation bar's left button to the activity's processBack, so tapping it runs the
 * activity's back handling.
 */
package com.tencent.sportsgames.base.activity;

import com.tencent.sportsgames.widget.NavigationBar;

class LeftButtonClickListener implements NavigationBar.OnLeftButtonClickListener
{
    final BaseActivity activity;

    LeftButtonClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        activity.processBack();
    }
}
