/*
 * Appends the chat handler's reply for one question to the CustomerServiceChatActivity list. It
 * first tries AnswerModel.dataCovert, and falls back to the raw answer string only when that
 * conversion yields null. Failures become a toast.
 */
package com.tencent.sportsgames.activities;

import android.text.TextUtils;

import com.tencent.sportsgames.model.customer_chat.AnswerModel;
import com.tencent.sportsgames.model.customer_chat.ChatModel;
import com.tencent.sportsgames.module.customer_chat.CustomerServiceHandler;
import com.tencent.sportsgames.util.UiUtils;

/**
 * The assistant's reply to a question: an answer (text or page) when it found one, else its
 * plain text.
 */
final class AnswerCallback implements CustomerServiceHandler.GetChatAnswerCallBack {
    final CustomerServiceChatActivity activity;

    AnswerCallback(CustomerServiceChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ChatModel chatModel, boolean isFromCache) {
        // A null reply adds nothing, and so does a reply that arrives while the activity is
        // closing, so no row is appended to a screen being torn down.
        if (chatModel == null || activity.isFinishing()) {
            return;
        }
        AnswerModel answer = AnswerModel.dataCovert(chatModel);
        if (answer != null) {
            activity.addData(answer);
        } else if (!TextUtils.isEmpty(chatModel.answer)) {
            // Reached only when conversion gave null; an empty or null answer string then adds no
            // row at all.
            activity.addData(chatModel.answer);
        }
    }

    @Override
    public void onFail(String message) {
        // A null or empty failure message falls back to a fixed failure text.
        UiUtils.makeToast(activity, TextUtils.isEmpty(message) ? "请求接口失败" : message);
    }

    @Override
    public void onFinish() {
    }
}
