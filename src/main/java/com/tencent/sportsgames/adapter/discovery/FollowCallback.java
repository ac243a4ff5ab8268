/*
 * Applies the result of a follow or unfollow request to one row of the recommend list. On success
 * it sets the person's isFollow flag, redraws that row with a partial payload, shows a success
 * popup over the anchor view, and broadcasts a USER_FOLLOW event through WeexUtils. onFail and
 * onFinish do nothing.
 */
package com.tencent.sportsgames.adapter.discovery;

import android.view.View;

import com.tencent.sportsgames.base.activity.BaseActivity;
import com.tencent.sportsgames.model.discovery.PersonalModel;
import com.tencent.sportsgames.module.member.UserHandler;
import com.tencent.sportsgames.weex.utils.WeexUtils;
import com.tencent.sportsgames.widget.popwindow.SuccessPopWindow;

import java.util.HashMap;

final class FollowCallback implements UserHandler.CallBack {

    /**
     * "1" marks the request as a follow; any other value, null included, takes the unfollow
     * branch.
     */
    final String followStatus;
    final PersonalModel person;
    final int position;
    final DiscoveryRecommendAdapter adapter;
    final View anchorView;

    FollowCallback(DiscoveryRecommendAdapter adapter, String followStatus, PersonalModel person, int position, View anchorView) {
        this.adapter = adapter;
        this.followStatus = followStatus;
        this.person = person;
        this.position = position;
        this.anchorView = anchorView;
    }

    @Override
    final public void onSuccess() {
        // Skips all UI work once the hosting activity is destroyed; the context must be a
        // BaseActivity for the cast, and a null context passes this check and continues.
        if (adapter.context != null && ((BaseActivity) adapter.context).hasDestroyed()) {
            return;
        }

        if ("1".equals(followStatus)) {
            // Sets the flag before notifying, so the rebind triggered below reads the new follow
            // state.
            person.isFollow = 1;
            // Passes "change" as the payload, so onBindViewHolder receives it for this position
            // instead of an empty payload list.
            adapter.notifyItemChanged(position, "change");

            // The new popup replaces whatever adapter.popWindow held; the previous instance is not
            // dismissed here.
            adapter.popWindow = new SuccessPopWindow(adapter.context);
            adapter.popWindow.setText("关注成功");
            adapter.popWindow.show(anchorView);
        } else {
            person.isFollow = 0;
            adapter.notifyItemChanged(position, "change");
            adapter.popWindow = new SuccessPopWindow(adapter.context);
            adapter.popWindow.setText("取消成功");
            adapter.popWindow.show(anchorView);
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", person.user_id);
        // status is "1" for both follow and unfollow, so the broadcast identifies the user but not
        // the direction.
        map.put("status", "1");
        WeexUtils.sendBroadcast(adapter.context, "USER_FOLLOW", (Object) map);
    }

    @Override
    public final void onFail() {

    }

    @Override
    public final void onFinish() {

    }
}
