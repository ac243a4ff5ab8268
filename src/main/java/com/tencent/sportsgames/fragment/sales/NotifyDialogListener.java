/*
 * Handles the notification-permission dialog. Only a positive-button click tries to open the
 * system notification settings through DeviceUtil, and a toast tells the user to enable
 * notifications by hand when that call returns false.
 */
package com.tencent.sportsgames.fragment.sales;

import android.content.DialogInterface;

import com.tencent.sportsgames.util.DeviceUtil;
import com.tencent.sportsgames.util.ToastHelper;
import com.tencent.sportsgames.widget.UpdateDialog;

import java.util.Objects;

final class NotifyDialogListener implements UpdateDialog.OnClickListener {

    final SalesFragment salesFragment;

    @Override
    public final void onDialogClick(int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            try {
                // requireNonNull throws if the fragment has no context; the catch below absorbs
                // that and any exception from requestNotify, so the click does not crash.
                if (!DeviceUtil.requestNotify(Objects.requireNonNull(salesFragment.getContext()).getApplicationContext())) {
                    ToastHelper.makeToast(salesFragment.getContext(), "未找到应用设置界面，请手动在设置-应用-体育鹅-通知中开启通知权限");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    NotifyDialogListener(SalesFragment fragment) {
        salesFragment = fragment;
    }
}
