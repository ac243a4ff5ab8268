/*
 * Rebuilds the sectioned game list once forum data has loaded. The header and data lists are kept
 * parallel: index 0 is the followed section backed by activity.attention, and each later index
 * holds a forum's name and its tag2 list.
 */
package com.tencent.sportsgames.activities.topic;

import com.tencent.sportsgames.model.topic.ForumDataModel;
import com.tencent.sportsgames.module.forum.ForumHandler;

import java.util.List;

final class ForumDataCallBack implements ForumHandler.CallBack<ForumDataModel> {
    final PublishSelectGameActivity activity;

    ForumDataCallBack(PublishSelectGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<ForumDataModel> list, boolean hasMore) {
        if (activity.hasDestroyed()) {
            return;
        }
        activity.header.clear();
        activity.header.add("我的关注");
        activity.data.clear();
        // The attention list object itself is added here, not a copy, so ForumListCallBack can
        // refill it in place later.
        activity.data.add(activity.attention);

        int cnt = list.size();
        for (int i = 0; i < cnt; i++) {
            ForumDataModel model = list.get(i);
            // Forums whose tag2 is null or empty are skipped, so their sections never appear. For
            // example, three forums with one empty tag2 give four sections: the followed one plus
            // two.
            if (model.tag2 == null || model.tag2.isEmpty()) {
                continue;
            }
            activity.header.add(model.name);
            activity.data.add(model.tag2);
        }
        activity.gameAdapter.setHeader(activity.header);
        activity.gameAdapter.setGameList(activity.data);
    }

    @Override
    public void onFail() {
        // On failure, header and data keep whatever they held before.
        if (activity.hasDestroyed()) {
            return;
        }
    }

    @Override
    public void onFinish() {
        if (activity.hasDestroyed()) {
            return;
        }
    }
}
