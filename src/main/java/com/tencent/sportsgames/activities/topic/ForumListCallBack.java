/*
 * Refills the followed-forums list in place after it loads, then pushes header and data to the
 * adapter again. If ForumDataCallBack has already run, data holds this same list at index 0, so
 * the first section updates without the other sections being rebuilt.
 */
package com.tencent.sportsgames.activities.topic;

import com.tencent.sportsgames.model.topic.ForumModel;
import com.tencent.sportsgames.module.forum.ForumHandler;

import java.util.List;

final class ForumListCallBack implements ForumHandler.CallBack<ForumModel> {
    final PublishSelectGameActivity activity;

    ForumListCallBack(PublishSelectGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<ForumModel> list, boolean hasMore) {
        if (activity.hasDestroyed()) {
            return;
        }
        activity.attention.clear();
        // clear then addAll keeps the list identity that data shares. Replacing the list object
        // instead would leave the adapter showing stale entries.
        activity.attention.addAll(list);
        activity.gameAdapter.setHeader(activity.header);
        activity.gameAdapter.setGameList(activity.data);
    }

    @Override
    public void onFail() {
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
