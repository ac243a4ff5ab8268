/*
 * Applies a successful follow of one forum to the TopicSettingAdapter row that requested it. On
 * success it reports the event, switches the row's button to the followed style, shows a success
 * pop-up, and records the forum in the adapter's attention list. It then updates the activity's
 * count and broadcasts the change to Weex pages and other listeners. Completion and failure do
 * nothing, so after a failed request the row keeps its unfollowed look.
 */
package com.tencent.sportsgames.adapter.topic;

import android.os.Bundle;
import android.view.ViewGroup;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.activities.topic.TopicSettingActivity;
import com.tencent.sportsgames.base.activity.BaseActivity;
import com.tencent.sportsgames.helper.mta.ReportHelper;
import com.tencent.sportsgames.model.topic.ForumModel;
import com.tencent.sportsgames.module.forum.ForumHandler;
import com.tencent.sportsgames.util.BroadcastUtil;
import com.tencent.sportsgames.weex.utils.WeexUtils;
import com.tencent.sportsgames.widget.popwindow.SuccessPopWindow;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class FollowCallback implements ForumHandler.CallBack<ForumModel> {

    final ForumModel model;
    final TopicSettingAdapter.ViewHolder holder;
    final ViewGroup group;
    final TopicSettingAdapter adapter;

    FollowCallback(TopicSettingAdapter adapter, ForumModel model, TopicSettingAdapter.ViewHolder holder, ViewGroup group){
        this.adapter = adapter;
        this.model = model;
        this.holder = holder;
        this.group = group;
    }

    @Override
    public final void onSuccess(List<ForumModel> models, boolean isRefresh) {
        // Skips every update once the hosting activity is destroyed; a non-null context must be a
        // BaseActivity, or the cast throws.
        if (adapter.context != null){
            if (((BaseActivity)adapter.context).hasDestroyed()){
                return;
            }
        }

        /**     Report Start    */
        Map<String, String> map = new HashMap<>();
        map.put("forumID", model.id + "_" + model.name);
        ReportHelper.reportToServer("圈子关注", map);
        /**     Report End      */

        holder.subscribe.setText("已关注");
        holder.subscribe.setTextColor(group.getResources().getColor(R.color.text_light_black_color));
        holder.subscribe_bg.setBackgroundResource(R.drawable.gray_solid_round_rectangle);

        // The pop-up is kept on the adapter so TopicSettingAdapter.onDestroy can close it; a later
        // follow or unfollow replaces this reference.
        adapter.popWindow = new SuccessPopWindow(group.getContext());
        adapter.popWindow.setText("关注成功");
        adapter.popWindow.show(group);
        // There is no duplicate check here. clickTopicSetting starts a follow only when the button
        // does not read 已关注, so the list and the button text have to agree.
        adapter.attention.add(model);

        if (adapter.context instanceof TopicSettingActivity){
            ((TopicSettingActivity) adapter.context).setAttentionNum(adapter.attention.size());
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("id", model.id);
        // Status "1" marks a follow; UnfollowCallback sends "0" under the same event name.
        params.put("status", "1");
        WeexUtils.sendBroadcast(adapter.context, "UserFollowSuc", (Object) params);

        Bundle bundle = new Bundle();
        bundle.putString("type", "UserFollowSuc");
        BroadcastUtil.sendRefreshUserOperation(bundle);
    }

    @Override
    public final void onFinish() {

    }

    @Override
    public final void onFail() {

    }

}
