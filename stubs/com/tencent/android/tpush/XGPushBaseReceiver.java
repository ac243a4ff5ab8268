// Stand-in for the push SDK (XG push) API: the base of the app's push receiver. It turns the push
// service's broadcasts (see XGPushManager) into the receiver's callbacks.
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {
    public static final String ACTION_PUSH_MESSAGE = "com.tencent.android.tpush.action.PUSH_MESSAGE";
    public static final String ACTION_FEEDBACK = "com.tencent.android.tpush.action.FEEDBACK";
    /** Values of the FEEDBACK broadcast's "operation" extra */
    public static final int OPERATION_REGISTER = 0;
    public static final int OPERATION_UNREGISTER = 1;
    public static final int OPERATION_SET_TAG = 2;
    public static final int OPERATION_DELETE_TAG = 3;
    public static final int OPERATION_NOTIFICATION_SHOWED = 4;
    public static final int OPERATION_NOTIFICATION_CLICKED = 5;

    @Override
    public void onReceive(Context context, Intent intent) {
        String title = intent.getStringExtra("title");
        String content = intent.getStringExtra("content");
        String custom = intent.getStringExtra("custom_content");
        if (ACTION_PUSH_MESSAGE.equals(intent.getAction())) {
            onTextMessage(context, new XGPushTextMessage(title, content, custom));
            return;
        }
        if (!ACTION_FEEDBACK.equals(intent.getAction())) {
            return;
        }
        int code = intent.getIntExtra("code", 0);
        switch (intent.getIntExtra("operation", -1)) {
            case OPERATION_REGISTER:
                onRegisterResult(context, code, new XGPushRegisterResult(intent.getStringExtra("data"),
                        intent.getStringExtra("account")));
                break;
            case OPERATION_UNREGISTER:
                onUnregisterResult(context, code);
                break;
            case OPERATION_SET_TAG:
                onSetTagResult(context, code, intent.getStringExtra("tag"));
                break;
            case OPERATION_DELETE_TAG:
                onDeleteTagResult(context, code, intent.getStringExtra("tag"));
                break;
            case OPERATION_NOTIFICATION_SHOWED:
                onNotifactionShowedResult(context, new XGPushShowedResult(intent.getLongExtra("msgId", 0),
                        title, content, custom));
                break;
            case OPERATION_NOTIFICATION_CLICKED:
                onNotifactionClickedResult(context, new XGPushClickedResult(intent.getLongExtra("msgId", 0),
                        title, content, custom));
                break;
            default:
                break;
        }
    }

    public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message);

    public abstract void onUnregisterResult(Context context, int errorCode);

    public abstract void onSetTagResult(Context context, int errorCode, String tagName);

    public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

    public abstract void onTextMessage(Context context, XGPushTextMessage message);

    public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult message);

    public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult message);
}
