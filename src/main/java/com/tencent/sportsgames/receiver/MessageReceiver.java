/*
 * Push-service receiver whose callbacks are mostly ignored or only logged. When a notification is
 * shown, its custom content is parsed as a string map, and a "game" entry records notify
 * timestamps for that game in the shared MessageHandler singleton.
 */
package com.tencent.sportsgames.receiver;

import android.content.Context;
import android.util.Log;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;
import com.tencent.sportsgames.helper.fastjson.Fast;
import com.tencent.sportsgames.module.message.MessageHandler;
import com.tencent.sportsgames.util.Logger;

import java.util.HashMap;

public class MessageReceiver extends XGPushBaseReceiver {
    public  static final String LogTag = "TPushReceiver";

    @Override
    public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message) {
    }

    @Override
    public void onUnregisterResult(Context context, int errorCode) {
    }

    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {
        // Without a context the tag result is dropped and nothing is logged.
        if (context == null) {
            return;
        }
        String text = "";
        // Error code 0 means success; any other code is logged with the tag name and the code.
        if (errorCode == 0) {
            text = "\"" + tagName + "\"设置成功";
        } else {
            text = "\"" + tagName + "\"设置失败,错误码：" + errorCode;
        }
        Logger.log(LogTag, text);
    }

    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {
    }

    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        // Text messages are only logged; nothing else acts on them.
        Log.d(LogTag, message.toString());
    }

    @Override
    public void onNotifactionClickedResult(Context context,XGPushClickedResult message) {

        Log.d(LogTag, message.toString());
    }

    @Override
    public void onNotifactionShowedResult(Context context, XGPushShowedResult message) {
        Log.d(LogTag, message.toString());
        String customContent = message.getCustomContent();
        try {
            // Any exception while parsing or storing, such as malformed custom content, is caught
            // below and does not leave this callback.
            HashMap<String, String> params = Fast.parseObject(customContent, new MessageMapTypeReference(this));
            if(params.containsKey("game")){
                String game = params.get("game");
                // The clock is read twice, so the two stored times can differ slightly; the second
                // is stored as a decimal string.
                MessageHandler.getInstance().setNotify(game, System.currentTimeMillis());
                MessageHandler.getInstance().setNotifyUpdateTime(game, System.currentTimeMillis() + "");
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
