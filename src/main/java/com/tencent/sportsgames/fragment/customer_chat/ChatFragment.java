package com.tencent.sportsgames.fragment.customer_chat;

import android.text.TextUtils;

import com.tencent.sportsgames.activities.CustomerServiceChatActivity;
import com.tencent.sportsgames.base.fragment.BaseFragment;
import com.tencent.sportsgames.model.customer_chat.AnswerModel;
import com.tencent.sportsgames.model.customer_chat.ProblemModel;
import com.tencent.sportsgames.model.customer_chat.UserAskModel;
import com.tencent.sportsgames.module.customer_chat.CustomerServiceHandler;
import com.tencent.sportsgames.util.UiUtils;

/**
 * A fragment of the service chat that holds problem pages; a question tapped on one of its pages
 * is asked in the chat that hosts it.
 */
public abstract class ChatFragment extends BaseFragment {

    /** Shows text as the user's question. */
    public void sendQuestionAskMessage(String text) {
        if (!(getActivity() instanceof CustomerServiceChatActivity) || TextUtils.isEmpty(text)) {
            return;
        }
        UserAskModel ask = new UserAskModel();
        ask.setAskContent(text);
        ((CustomerServiceChatActivity) getActivity()).addData(ask);
    }

    /**
     * Fetches the answer answerId (Question.GetAnswer) and shows it. userQuestion and problem, when
     * given, are kept on the answer as the question it answers.
     */
    public void sendAnswerMessage(String answerId, final String userQuestion, final ProblemModel problem) {
        if (!(getActivity() instanceof CustomerServiceChatActivity) || TextUtils.isEmpty(answerId)) {
            return;
        }
        final CustomerServiceChatActivity activity = (CustomerServiceChatActivity) getActivity();
        CustomerServiceHandler.getInstance().getProblem(answerId, new CustomerServiceHandler.GetAnswerCallBack() {
            @Override
            public void onSuccess(AnswerModel answer, boolean isFromCache) {
                if (userQuestion != null) {
                    answer.userProblem = userQuestion;
                }
                if (answer.problem == null) {
                    answer.problem = problem;
                }
                activity.addData(answer);
            }

            @Override
            public void onFail(String message) {
                UiUtils.makeToast(activity, message);
            }

            @Override
            public void onFinish() {
            }
        });
    }
}
