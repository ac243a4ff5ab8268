/*
 * Opens AddAddressActivity from the address list's add button when UiUtils.isDoubleClick does not
 * flag the tap as repeated.
 */
package com.tencent.sportsgames.activities.mine;

import android.view.View;

import com.tencent.sportsgames.util.ToolUtil;
import com.tencent.sportsgames.util.UiUtils;

/**
 * "Add address" button of the address list: opens the add-address screen.
 */
class AddressManageAddClickListener implements View.OnClickListener {
    final AddressManageActivity activity;

    AddressManageAddClickListener(AddressManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A quick repeat tap is dropped, so it does not start a second add screen on top of the
        // first.
        if (!UiUtils.isDoubleClick()) {
            ToolUtil.startActivity(activity, AddAddressActivity.class);
        }
    }
}
