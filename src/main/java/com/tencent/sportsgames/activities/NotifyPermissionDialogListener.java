/*
 * Handles the notification-permission prompt raised by NotificationPermissionRunnable. On the
 * positive button it calls DeviceUtil.requestNotify with the host activity's application context.
 * When that call returns false, it toasts instructions for enabling notifications by hand.
 */
package com.tencent.sportsgames.activities;

import android.content.DialogInterface;

import com.tencent.sportsgames.util.DeviceUtil;
import com.tencent.sportsgames.util.ToastHelper;
import com.tencent.sportsgames.widget.UpdateDialog;

import java.util.Objects;

final class NotifyPermissionDialogListener implements UpdateDialog.OnClickListener {
    /**
     *
     * @param which  点击编号
     */
    @Override
    public final void onDialogClick(int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // requireNonNull throws when host.activity is null. The catch prints that error, or
            // any failure from requestNotify, instead of letting it escape the click.
            try{
                boolean res = DeviceUtil.requestNotify(Objects.requireNonNull(host.activity).getApplicationContext());
                if (!res){
                    ToastHelper.makeToast(host.activity, "未找到应用设置界面，请手动在设置-应用-体育鹅-权限中开启通知权限");
                }
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    final NotificationPermissionRunnable host;

    NotifyPermissionDialogListener(NotificationPermissionRunnable host) {
        super();
        this.host = host;
    }
}
