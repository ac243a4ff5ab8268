/*
 * Receives the outcome of a QQ token query started by ManageClickListener. On success it stores
 * the refreshed account as "qc", opens the role screen for it and closes the progress layer. On
 * failure it asks the activity, through its handler, to run the QQ login, and leaves the progress
 * layer open.
 */
package com.tencent.sportsgames.adapter.bind;

import android.os.Message;

import com.tencent.sportsgames.activities.bind.BindManagerActivity;
import com.tencent.sportsgames.module.account.BaseAccount;
import com.tencent.sportsgames.module.account.GameAccountHandler;
import com.tencent.sportsgames.module.account.OnTokenRefreshListener;
import com.tencent.sportsgames.util.UiUtils;

final class QQTokenRefreshListener implements OnTokenRefreshListener {

    final ManageClickListener clickListener;

    QQTokenRefreshListener(ManageClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void onLatestAccessToken(BaseAccount account) {
        // The account is saved before the role screen opens, so the stored copy already holds the
        // latest token.
        GameAccountHandler.getInstance().dbSaveGameAccount(account, "qc");
        ((BindManagerActivity) clickListener.adapter.context).startRoleActivity(account);
        UiUtils.closeSysProgressLayer();
    }

    @Override
    public final void onRefreshFailed() {
        // The message is bound to the activity's mHandler with the LOGIN_QQ code, and sendToTarget
        // queues it on that handler.
        Message msg = ((BindManagerActivity) clickListener.adapter.context).mHandler
                .obtainMessage(BindManagerActivity.LOGIN_QQ);
        msg.sendToTarget();
    }
}
