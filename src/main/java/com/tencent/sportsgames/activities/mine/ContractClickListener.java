/*
 * When tapped on AccountInfoActivity, opens the software contract page through OpenUrlHelper.
 */
package com.tencent.sportsgames.activities.mine;

import android.view.View;

import com.tencent.sportsgames.helper.OpenUrlHelper;
import com.tencent.sportsgames.util.UiUtils;

class ContractClickListener implements View.OnClickListener {
    final AccountInfoActivity activity;

    ContractClickListener(AccountInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Drops a rapid second tap so the page is not opened twice.
        if (UiUtils.isDoubleClick()) {
            return;
        }

        OpenUrlHelper.openActivityByUrl(
                activity,
                "https://portal.example/contract_software.shtml"
        );
    }
}
