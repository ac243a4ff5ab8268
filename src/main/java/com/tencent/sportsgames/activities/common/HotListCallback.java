/*
 * Receives the hot subject list from SearchHandler, keeps it in activity.hotList and shows it
 * through recordAdapter. The interval and isEnd arguments are unused, and failure or finish leaves
 * the current list alone.
 */
package com.tencent.sportsgames.activities.common;

import com.tencent.sportsgames.model.topic.SubjectModel;
import com.tencent.sportsgames.module.search.SearchHandler;

import java.util.List;

final class HotListCallback implements SearchHandler.CallBack {

    /**
     * 外部类的引用
     */
    final SearchActivity activity;

    HotListCallback(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<SubjectModel> model, int interval, boolean isEnd) {
        activity.hotList = model;
        activity.recordAdapter.setData(model);
    }

    @Override
    public void onFail() {

    }

    @Override
    public void onFinish() {

    }
}
