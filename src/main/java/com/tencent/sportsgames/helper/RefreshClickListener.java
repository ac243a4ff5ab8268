/*
 * Forwards a tap on the refresh item of the web popup. After the click is logged, a tap that
 * UiUtils.isDoubleClick does not flag closes the popup and then calls
 * WebMoreDialogHelper.refreshClick, which passes it on to the registered item listener if one is
 * set.
 */
package com.tencent.sportsgames.helper;

import android.app.Dialog;
import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

class RefreshClickListener implements View.OnClickListener {
    final Dialog dialog;
    final WebMoreDialogHelper helper;

    @Override
    public void onClick(View v) {
        // log the click under the click-throttling aspect's tag
        RejectClickAspect aspect = RejectClickAspect.aspectOf();
        Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(aspect),
                "OnClick");
        // A tap flagged as a double click stops after logging, so neither the dismiss nor the
        // callback runs.
        if (!UiUtils.isDoubleClick()) {
            // The dialog is dismissed before the callback, so the callback runs with the popup
            // already closed.
            dialog.dismiss();
            helper.refreshClick();
        }
    }

    RefreshClickListener(WebMoreDialogHelper helper, Dialog dialog) {
        this.helper = helper;
        this.dialog = dialog;
    }
}
