/*
 * Applies a successful unfollow, reading the forum, row and group from the UnfollowDialogListener
 * that created it. On success it reports the event, restores the row's follow-button style, shows
 * a success pop-up kept on the adapter, and drops the forum from the attention list. It then
 * updates the activity's count and broadcasts status "0" to Weex pages and other listeners.
 * Completion and failure leave the row unchanged.
 */
package com.tencent.sportsgames.adapter.topic;

import android.os.Bundle;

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

final class UnfollowCallback implements ForumHandler.CallBack<ForumModel> {

    final UnfollowDialogListener parent;

    UnfollowCallback(UnfollowDialogListener parent){
        this.parent = parent;
    }

    @Override
    public final void onSuccess(List<ForumModel> models, boolean isRefresh) {
        // Nothing is touched after the hosting activity is destroyed; a non-null context must be a
        // BaseActivity for this cast.
        if (parent.adapter.context != null){
            if (((BaseActivity)parent.adapter.context).hasDestroyed()){
                return;
            }
        }

        /**     Report Start    */
        Map<String, String> map = new HashMap<>();
        map.put("forumID", parent.model.id + "_" + parent.model.name);
        ReportHelper.reportToServer("圈子取关", map);
        /**     Report End      */

        parent.holder.subscribe.setText("+ 关注");
        parent.holder.subscribe.setTextColor(parent.group.getResources().getColor(R.color.white));
        parent.holder.subscribe_bg.setBackgroundResource(R.drawable.theme_solid_round_rectangle);
        parent.adapter.popWindow = new SuccessPopWindow(parent.group.getContext());
        parent.adapter.popWindow.setText("取消成功");
        parent.adapter.popWindow.show(parent.group);
        // remove uses ForumModel.equals and drops only the first match. If the forum is absent it
        // does nothing, and the count passed below stays the same.
        parent.adapter.attention.remove(parent.model);

        if (parent.adapter.context instanceof TopicSettingActivity){
            ((TopicSettingActivity) parent.adapter.context).setAttentionNum(parent.adapter.attention.size());
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("id", parent.model.id);
        // Uses the same event name as a follow; only the status value "0" tells the two apart.
        params.put("status", "0");
        WeexUtils.sendBroadcast(parent.adapter.context, "UserFollowSuc", (Object) params);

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
