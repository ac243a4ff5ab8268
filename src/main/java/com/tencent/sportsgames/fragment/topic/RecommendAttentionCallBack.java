/*
 * Marks which forums the user already follows in the recommend list and, when hosted by
 * TopicSettingActivity, reports their count there. Replies arriving after the fragment is
 * destroyed change nothing.
 */
package com.tencent.sportsgames.fragment.topic;

import com.tencent.sportsgames.activities.topic.TopicSettingActivity;
import com.tencent.sportsgames.model.topic.ForumModel;
import com.tencent.sportsgames.module.forum.ForumHandler;

import java.util.List;

final class RecommendAttentionCallBack implements ForumHandler.CallBack<ForumModel> {
    final TopicSettingRecommendFragment fragment;

    RecommendAttentionCallBack(TopicSettingRecommendFragment fragment) {
        this.fragment = fragment;
    }
    public final void onSuccess(List<ForumModel> forums, boolean isFromCache) {
        if (fragment.hasDestroyed())
            return;
        fragment.adapter.setAttention(forums);
        // Under any other host the count is not passed on; e.g. 6 followed forums set the count to
        // 6.
        if (fragment.getActivity() instanceof TopicSettingActivity) {
            ((TopicSettingActivity) fragment.getActivity()).setAttentionNum(forums.size());
        }
    }

    public final void onFail() {

    }

    public final void onFinish() {

    }
}
