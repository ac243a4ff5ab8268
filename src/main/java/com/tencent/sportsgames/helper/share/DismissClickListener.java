/*
 * Closes the given dialog when a click passes the double-tap filter, after logging it; no code is
 * reported to any callback.
 */
package com.tencent.sportsgames.helper.share;

import android.app.Dialog;
import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

/**
 * @desc 关闭弹窗
 */
class DismissClickListener implements View.OnClickListener {
    final ShareDialog shareDialog;
    final Dialog dialog;

    DismissClickListener(ShareDialog shareDialog, Dialog dialog) {
        this.shareDialog = shareDialog;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(RejectClickAspect.aspectOf()),
                "OnClick");
        // A tap rejected by UiUtils.isDoubleClick leaves the dialog open.
        if (!UiUtils.isDoubleClick()) {
            dialog.dismiss();
        }
    }
}
