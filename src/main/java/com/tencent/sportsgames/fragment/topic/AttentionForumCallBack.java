/*
 * Loads the followed forums into the attention settings fragment, and ignores replies that arrive
 * after it is destroyed.
 */
package com.tencent.sportsgames.fragment.topic;

import com.tencent.sportsgames.model.topic.ForumModel;
import com.tencent.sportsgames.module.forum.ForumHandler;

import java.util.List;

final class AttentionForumCallBack implements ForumHandler.CallBack<ForumModel> {
    final TopicSettingAttentionFragment fragment;

    AttentionForumCallBack(TopicSettingAttentionFragment fragment) {
        this.fragment = fragment;
    }
    public final void onSuccess(List<ForumModel> forums, boolean isFromCache) {
        if (fragment.hasDestroyed())
            return;
        // The same list goes to the adapter as the attention set and, copied into data, as the
        // rows shown.
        fragment.adapter.setAttention(forums);
        fragment.data.clear();
        fragment.data.addAll(forums);
        fragment.adapter.setData(fragment.data);
    }

    public final void onFail() {

    }

    public final void onFinish() {

    }
}
