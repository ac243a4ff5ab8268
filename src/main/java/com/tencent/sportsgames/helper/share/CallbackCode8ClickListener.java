/*
 * Click handler for a share dialog button: once a click passes the double-tap filter, it reports
 * code "8" to the share dialog's click callback when one exists, then closes the given dialog.
 */
package com.tencent.sportsgames.helper.share;

import android.app.Dialog;
import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

/**
 * @desc 通知点击回调 8 并关闭弹窗
 */
class CallbackCode8ClickListener implements View.OnClickListener {
    /**
     * onClickCallBack is looked up on this dialog only when a click arrives, not captured at
     * construction.
     */
    final ShareDialog shareDialog;
    final Dialog dialog;

    CallbackCode8ClickListener(ShareDialog shareDialog, Dialog dialog) {
        this.shareDialog = shareDialog;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(RejectClickAspect.aspectOf()),
                "OnClick");
        // A tap rejected by UiUtils.isDoubleClick leaves the dialog open and sends no code.
        if (!UiUtils.isDoubleClick()) {
            if (shareDialog.onClickCallBack != null) {
                shareDialog.onClickCallBack.onShareClick("8");
            }
            dialog.dismiss();
        }
    }
}
