/*
 * Fills the followed-forum fragment's channel list on success, and skips replies that come after
 * the fragment is destroyed. It replaces myChannels with the forums and calls setForumData; unlike
 * the all-forum version it leaves the progress layer alone.
 */
package com.tencent.sportsgames.fragment.topic;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.SportsGamesApplicationLike;
import com.tencent.sportsgames.model.topic.ForumModel;
import com.tencent.sportsgames.module.forum.ForumHandler;
import com.tencent.sportsgames.util.UiUtils;

import java.util.List;

final class FollowChannelsCallBack implements ForumHandler.CallBack<ForumModel> {
    final TopicFollowForumFragment fragment;

    FollowChannelsCallBack(TopicFollowForumFragment fragment) {
        this.fragment = fragment;
    }
    public final void onSuccess(List<ForumModel> forums, boolean isFromCache) {
        if (fragment.hasDestroyed())
            return;
        fragment.myChannels.clear();
        fragment.myChannels.addAll(forums);
        int width = fragment.getResources().getDimensionPixelSize(R.dimen.topic_item_width);
        // A 0 entry is added only if the forum count times item width plus 17dp is under the
        // screen width; e.g. 2 forums of 120px plus 34px make 274, under 720px.
        if (forums.size() * width + UiUtils.dp2px(fragment.getActivity(), 17.0F) < SportsGamesApplicationLike.screenWidth) {
            fragment.myChannels.add(0);
        }
        fragment.setForumData();
    }

    public final void onFail() {

    }

    public final void onFinish() {

    }
}
