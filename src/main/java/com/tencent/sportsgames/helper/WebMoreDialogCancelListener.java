/*
 * Click handler for the cancel control of the web "more" dialog: unless the click is a rapid
 * repeat, it dismisses the dialog first and then tells the helper that cancel was pressed.
 */
package com.tencent.sportsgames.helper;

import android.app.Dialog;
import android.view.View;

import com.tencent.sportsgames.util.UiUtils;

class WebMoreDialogCancelListener implements View.OnClickListener {

    final Dialog dialog;
    final WebMoreDialogHelper dialogHelper;

    WebMoreDialogCancelListener(WebMoreDialogHelper dialogHelper, Dialog dialog) {
        super();
        this.dialogHelper=dialogHelper;
        this.dialog=dialog;
    }

    @Override
    public void onClick(View v) {
        if(!UiUtils.isDoubleClick()) {
            dialog.dismiss();
            dialogHelper.cancelClick();
        }
    }
}
