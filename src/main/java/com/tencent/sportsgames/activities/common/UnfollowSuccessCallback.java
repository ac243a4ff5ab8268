/*
 * Reverts a global search user row once an unfollow request succeeds. It restores the "+ 关注"
 * button with white text on the theme background, shows a cancel-success popup, broadcasts
 * USER_FOLLOW with status "0" and lowers the shown follower count. The context, holder, view,
 * model and activity all come from the owning GlobalSearchFollowDialogListener.
 */
package com.tencent.sportsgames.activities.common;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.base.activity.BaseActivity;
import com.tencent.sportsgames.module.member.UserHandler;
import com.tencent.sportsgames.weex.utils.WeexUtils;
import com.tencent.sportsgames.widget.popwindow.SuccessPopWindow;

import java.util.HashMap;

final class UnfollowSuccessCallback implements UserHandler.CallBack {

  final GlobalSearchFollowDialogListener owner;

  UnfollowSuccessCallback(GlobalSearchFollowDialogListener owner) {
    this.owner = owner;
  }

  @Override
  public void onSuccess() {
    // Skips every update when the host activity is destroyed; the cast assumes the context is a
    // BaseActivity.
    if (owner.context != null) {
      if (((BaseActivity)owner.context).hasDestroyed()) {
        return;
      }
    }
    owner.holder.subscribe.setText("+ 关注");
    owner.holder.subscribe.setTextColor(owner.context.getResources().getColor(R.color.white));
    owner.holder.subscribe_bg.setBackgroundResource(R.drawable.theme_solid_round_rectangle);

    owner.activity.popWindow = new SuccessPopWindow(owner.view.getContext());
    owner.activity.popWindow.setText("取消成功");
    owner.activity.popWindow.show(owner.view);

    HashMap<String, String> map = new HashMap<>();
    map.put("user_id", owner.model.user_id);
    map.put("status", "0");
    WeexUtils.sendBroadcast(owner.context, "USER_FOLLOW", map);

    // Parses the number after the full-width colon; e.g. "粉丝：5" becomes 4, while 0 or a negative
    // number is set to 0, so the label never goes below zero. A parse error is only printed, and
    // the label keeps its old text.
    try {
      String text = owner.holder.follows.getText().toString();
      int count = Integer.parseInt(text.split("：")[1]);
      if (count > 0) {
        count--;
      } else {
        count = 0;
      }
      owner.holder.follows.setText("粉丝：" + count);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onFail() {

  }

  @Override
  public void onFinish() {

  }
}
