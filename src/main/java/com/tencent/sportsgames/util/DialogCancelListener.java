/*
 * Dialog button handler that cancels the captured progress dialog when built as cancelable, and
 * otherwise finishes the hosting screen. In that second case the context must be a PortalActivity,
 * because the click casts it without a check and any other context throws ClassCastException.
 */
package com.tencent.sportsgames.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.tencent.sportsgames.activities.PortalActivity;

final class DialogCancelListener implements DialogInterface.OnClickListener {

    final boolean cancelable;
    final ProgressDialog progressDialog;
    final Context context;

    DialogCancelListener(boolean cancelable, ProgressDialog progressDialog, Context context) {
        this.cancelable = cancelable;
        this.progressDialog = progressDialog;
        this.context = context;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        if (cancelable) {
            progressDialog.cancel();
        }else {
            // 不可取消时关闭页面
            ((PortalActivity)context).finish();
        }
    }
}
