/*
 * Report button of the share dialog: on an accepted click it reads the current page ID from the
 * dialog, has the dialog show its report picker for that ID through showReportDailog with the
 * given activity, and then closes this action dialog.
 */
package com.tencent.sportsgames.helper.share;

import android.app.Dialog;
import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.base.activity.BaseActivity;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

/**
 * @desc 举报按钮
 */
class ReportClickListener implements View.OnClickListener {
    final ShareDialog shareDialog;
    final BaseActivity activity;
    final Dialog dialog;

    ReportClickListener(ShareDialog shareDialog, BaseActivity activity, Dialog dialog) {
        this.shareDialog = shareDialog;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(RejectClickAspect.aspectOf()),
                "OnClick");
        if (!UiUtils.isDoubleClick()) {
            // The page ID is read when the click happens, so it matches whatever page the share
            // dialog holds at that moment.
            String content = shareDialog.getSharePageID();
            shareDialog.showReportDailog(activity, "wwww", content);
            // Dismiss comes after the report picker is requested, so the picker is opened before
            // this dialog closes.
            dialog.dismiss();
        }
    }
}
