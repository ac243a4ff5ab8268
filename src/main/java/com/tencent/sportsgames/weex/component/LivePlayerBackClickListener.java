/*
 * Sends clicks on a live player's back control to the back handling of the BaseActivity that hosts
 * it.
 */
package com.tencent.sportsgames.weex.component;

import android.view.View;

import com.tencent.sportsgames.base.activity.BaseActivity;
import com.tencent.sportsgames.util.UiUtils;

class LivePlayerBackClickListener implements View.OnClickListener {
    final LivePlayer player;

    LivePlayerBackClickListener(LivePlayer livePlayer) {
        this.player = livePlayer;
    }

    @Override
    public void onClick(View view) {
        // A click that UiUtils reports as a double click, or a player whose context is not a
        // BaseActivity, makes this a no-op.
        if (!UiUtils.isDoubleClick() && (player.getContext() instanceof BaseActivity)) {
            ((BaseActivity)player.getContext()).onBackPressed();
        }
    }
}
