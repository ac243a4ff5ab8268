/*
 * Handler that maps a message whose what equals BindManagerActivity.LOGIN_QQ or LOGIN_WX to
 * starting that login on the activity; any other code does nothing.
 */
package com.tencent.sportsgames.activities.bind;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class LoginMessageHandler
        extends Handler {
    final BindManagerActivity activity;

    LoginMessageHandler(BindManagerActivity paramBindManagerActivity, Looper param) {
        super(param);
        activity = paramBindManagerActivity;
    }

    public final void handleMessage(Message paramMessage) {
        if (paramMessage.what == BindManagerActivity.LOGIN_QQ) {
            activity.startQQLogin();
        }
        if (paramMessage.what == BindManagerActivity.LOGIN_WX) {
            activity.startWXLogin();
        }
    }
}
