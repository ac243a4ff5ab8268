package com.tencent.sportsgames.activities;

import com.tencent.sportsgames.model.customer_chat.ProblemViewPagerModel;
import com.tencent.sportsgames.module.customer_chat.CustomerServiceHandler;

import java.util.List;

/**
 * The channel's suggested questions: shown as the pager row under the welcome text, followed by
 * the question the chat was opened with, if any.
 */
final class RecommendProblemCallback implements CustomerServiceHandler.CallBack {
    final CustomerServiceChatActivity activity;

    RecommendProblemCallback(CustomerServiceChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<ProblemViewPagerModel> resultList, boolean isFromCache) {
        if (activity.isFinishing()) {
            return;
        }
        if (resultList != null && !resultList.isEmpty()) {
            activity.addData(resultList);
        }
        activity.initRecommendAnswer();
    }

    @Override
    public void onFail(String message) {
        if (!activity.isFinishing()) {
            activity.initRecommendAnswer();
        }
    }

    @Override
    public void onFinish() {
    }
}
