/*
 * Records how many forums the user follows in myFollowForumNum, then compares it with the
 * allForumNum set by the count callback.
 */
package com.tencent.sportsgames.fragment.topic;

import com.tencent.sportsgames.model.topic.ForumModel;
import com.tencent.sportsgames.module.forum.ForumHandler;

import java.util.ArrayList;
import java.util.List;

final class MyFollowForumCallBack implements ForumHandler.CallBack<ForumModel> {
    final TopicAllForumFragment fragment;

    MyFollowForumCallBack(TopicAllForumFragment fragment) {
        this.fragment = fragment;
    }
    public final void onSuccess(List<ForumModel> forums, boolean isFromCache) {
        if (fragment.hasDestroyed())
            return;
        fragment.myFollowForumNum = forums.size();
        // Recommends once when the follow count is under a non-negative total; otherwise, and
        // after that one try, the adapter gets an empty list. E.g. 7 followed of 7 clears it.
        if (fragment.allForumNum >= 0 && fragment.myFollowForumNum < fragment.allForumNum
                && !fragment.isTryRequest) {
            fragment.isTryRequest = true;
            fragment.getRecommendForum();
        } else {
            fragment.adapter.setData(new ArrayList<>());
        }
    }

    public final void onFail() {

    }

    public final void onFinish() {

    }
}
