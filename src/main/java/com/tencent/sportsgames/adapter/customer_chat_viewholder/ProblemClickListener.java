/*
 * Turns a tap on a question into a chat exchange. The question's title goes into the hosting
 * CustomerServiceChatActivity at once as a user message. The answer is then requested by the
 * question's id through CustomerServiceHandler and added when it arrives. Because the ask is added
 * before the request starts, the question sits above its answer. A failed request shows the
 * handler's message as a toast and leaves the question without an answer.
 */
package com.tencent.sportsgames.adapter.customer_chat_viewholder;

import android.view.View;

import com.tencent.sportsgames.activities.CustomerServiceChatActivity;
import com.tencent.sportsgames.model.customer_chat.AnswerModel;
import com.tencent.sportsgames.model.customer_chat.ProblemModel;
import com.tencent.sportsgames.model.customer_chat.UserAskModel;
import com.tencent.sportsgames.module.customer_chat.CustomerServiceHandler;
import com.tencent.sportsgames.util.UiUtils;

/**
 * A tap on a question of a label row asks it in the chat: the question shows as the user's, and
 * its answer (Question.GetAnswer) follows.
 */
final class ProblemClickListener implements View.OnClickListener {
    final LabelViewHolder.LabelViewAdapter adapter;
    final ProblemModel problemModel;

    ProblemClickListener(LabelViewHolder.LabelViewAdapter adapter, ProblemModel problemModel) {
        this.adapter = adapter;
        this.problemModel = problemModel;
    }

    @Override
    public void onClick(View v) {
        // Quick repeat taps are dropped. Taps are also dropped when the adapter's context is not
        // the chat activity, since both messages are added to that activity.
        if (UiUtils.isDoubleClick() || !(adapter.context instanceof CustomerServiceChatActivity)) {
            return;
        }
        final CustomerServiceChatActivity activity = (CustomerServiceChatActivity) adapter.context;
        UserAskModel ask = new UserAskModel();
        ask.setAskContent(problemModel.getProblemTitle());
        activity.addData(ask);
        CustomerServiceHandler.getInstance().getProblem(problemModel.getProblemID(), new CustomerServiceHandler.GetAnswerCallBack() {
            @Override
            public void onSuccess(AnswerModel answer, boolean isFromCache) {
                // An answer without a question gets the tapped one attached, so it stays linked to
                // what was asked.
                if (answer.problem == null) {
                    answer.problem = problemModel;
                }
                activity.addData(answer);
            }

            @Override
            public void onFail(String message) {
                UiUtils.makeToast(activity, message);
            }

            // Nothing has to be undone when the request ends, whichever way it ends.
            @Override
            public void onFinish() {
            }
        });
    }
}
