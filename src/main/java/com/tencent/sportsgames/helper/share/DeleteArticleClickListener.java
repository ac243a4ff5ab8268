/*
 * Handles the delete action of the share dialog: on a click that is not a double tap, it
 * broadcasts "deleteArticle" through WeexUtils from the given activity, reports code "5" to the
 * dialog's click callback if present, and dismisses the dialog.
 */
package com.tencent.sportsgames.helper.share;

import android.app.Dialog;
import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.base.activity.BaseActivity;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;
import com.tencent.sportsgames.weex.utils.WeexUtils;

/**
 * @desc 删除贴子
 */
class DeleteArticleClickListener implements View.OnClickListener {
    final ShareDialog shareDialog;
    final BaseActivity activity;
    final Dialog dialog;

    DeleteArticleClickListener(ShareDialog shareDialog, BaseActivity activity, Dialog dialog) {
        this.shareDialog = shareDialog;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(RejectClickAspect.aspectOf()),
                "OnClick");
        if (!UiUtils.isDoubleClick()) {
            // The broadcast goes out before the callback and the dismiss, and it is sent even when
            // no click callback is set.
            WeexUtils.sendBroadcast(activity, "deleteArticle");
            if (shareDialog.onClickCallBack != null) {
                shareDialog.onClickCallBack.onShareClick("5");
            }
            dialog.dismiss();
        }
    }
}
