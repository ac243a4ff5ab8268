/*
 * Placeholder action for a dialog button: on an accepted click it shows a toast saying the feature
 * is not yet open and closes the dialog, without notifying the share dialog's callback.
 */
package com.tencent.sportsgames.helper.share;

import android.app.Dialog;
import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.base.activity.BaseActivity;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

/**
 * @desc 功能不可用
 */
class FeatureUnavailableClickListener implements View.OnClickListener {
    final ShareDialog shareDialog;
    final BaseActivity activity;
    final Dialog dialog;

    FeatureUnavailableClickListener(ShareDialog shareDialog, BaseActivity activity, Dialog dialog) {
        this.shareDialog = shareDialog;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(RejectClickAspect.aspectOf()),
                "OnClick");
        if (!UiUtils.isDoubleClick()) {
            // The toast uses the activity as its context, not the dialog; its text is fixed.
            UiUtils.makeToast(activity, "功能暂未开放");
            dialog.dismiss();
        }
    }
}
