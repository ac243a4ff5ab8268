/*
 * Counts all forums as the total size of every group's tag2 list and stores it in allForumNum. It
 * shares allForumNum, myFollowForumNum and isTryRequest with MyFollowForumCallBack, so whichever
 * of the two replies comes second can request recommended forums.
 */
package com.tencent.sportsgames.fragment.topic;

import com.tencent.sportsgames.model.topic.ForumDataModel;
import com.tencent.sportsgames.module.forum.ForumHandler;

import java.util.List;

final class AllForumCountCallBack implements ForumHandler.CallBack<ForumDataModel> {
    final TopicAllForumFragment fragment;

    AllForumCountCallBack(TopicAllForumFragment fragment) {
        this.fragment = fragment;
    }
    public final void onSuccess(List<ForumDataModel> groups, boolean isFromCache) {
        if (fragment.hasDestroyed())
            return;
        fragment.allForumNum = 0;
        for (int i = 0, size = groups.size(); i < size; ++i) {
            ForumDataModel group = groups.get(i);
            fragment.allForumNum += group.tag2.size();
        }
        // Recommends only when the user follows fewer than all, e.g. 5 followed of 3+4=7. Setting
        // isTryRequest first keeps it to one request.
        if (fragment.myFollowForumNum >= 0 && fragment.myFollowForumNum < fragment.allForumNum
                && !fragment.isTryRequest) {
            fragment.isTryRequest = true;
            fragment.getRecommendForum();
        }
    }

    public final void onFail() {

    }

    public final void onFinish() {

    }
}
