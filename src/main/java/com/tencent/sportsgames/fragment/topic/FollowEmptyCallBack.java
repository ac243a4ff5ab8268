/*
 * Checks whether the user follows any forum: an empty list triggers the recommended-forum request,
 * while a non-empty one gives the adapter a fresh empty list. Replies after the fragment is
 * destroyed are dropped.
 */
package com.tencent.sportsgames.fragment.topic;

import com.tencent.sportsgames.model.topic.ForumModel;
import com.tencent.sportsgames.module.forum.ForumHandler;

import java.util.ArrayList;
import java.util.List;

final class FollowEmptyCallBack implements ForumHandler.CallBack<ForumModel> {
    final TopicFollowForumFragment fragment;

    FollowEmptyCallBack(TopicFollowForumFragment fragment) {
        this.fragment = fragment;
    }
    public final void onSuccess(List<ForumModel> forums, boolean isFromCache) {
        if (fragment.hasDestroyed())
            return;
        if (forums.size() == 0) {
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
