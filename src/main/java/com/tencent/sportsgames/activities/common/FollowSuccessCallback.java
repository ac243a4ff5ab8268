/*
 * Updates one user row of the global search results after a follow request succeeds. It switches
 * the subscribe button to its followed look, shows a success popup held on the activity,
 * broadcasts a USER_FOLLOW event with status "1" through WeexUtils, and raises the follower count
 * shown in the row. The five fields are set at construction and read only in onSuccess; onFail and
 * onFinish do nothing.
 */
package com.tencent.sportsgames.activities.common;

import android.content.Context;
import android.view.View;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.adapter.search.SearchResultAllAdapter;
import com.tencent.sportsgames.base.activity.BaseActivity;
import com.tencent.sportsgames.model.search.SearchUserModel;
import com.tencent.sportsgames.module.member.UserHandler;
import com.tencent.sportsgames.weex.utils.WeexUtils;
import com.tencent.sportsgames.widget.popwindow.SuccessPopWindow;

import java.util.HashMap;

final class FollowSuccessCallback implements UserHandler.CallBack {

  final GlobalSearchActivity activity;
  final Context context;
  final SearchResultAllAdapter.OnlyUserItemHolder holder;
  final View view;
  final SearchUserModel model;

  FollowSuccessCallback(
      GlobalSearchActivity activity,
      Context context,
      SearchResultAllAdapter.OnlyUserItemHolder holder,
      View view,
      SearchUserModel model) {

    this.activity = activity;
    this.context = context;
    this.holder = holder;
    this.view = view;
    this.model = model;
  }

  @Override
  public void onSuccess() {
    // Stops if the host activity is already destroyed, so no views of a dead screen are touched;
    // the cast assumes the context is a BaseActivity.
    if (context != null) {
      if (((BaseActivity)context).hasDestroyed()) {
        return;
      }
    }
    holder.subscribe.setText("已关注");
    holder.subscribe.setTextColor(
        context.getResources().getColor(R.color.text_light_black_color));
    holder.subscribe_bg.setBackgroundResource(R.drawable.gray_solid_round_rectangle);

    // The popup is stored on the activity field, which replaces any earlier popup reference.
    activity.popWindow = new SuccessPopWindow(view.getContext());
    activity.popWindow.setText("关注成功");
    activity.popWindow.show(view);

    HashMap<String, String> map = new HashMap<>();
    map.put("user_id", model.user_id);
    map.put("status", "1");
    WeexUtils.sendBroadcast(context, "USER_FOLLOW", map);

    // The label is read as a prefix, a full-width colon, then a number; e.g. "粉丝：12" splits into
    // two parts and becomes 13. A missing colon or a non-number throws, and the exception is only
    // printed, so the label stays as it was.
    try {
      String text = holder.follows.getText().toString();
      int count = Integer.parseInt(text.split("：")[1]);
      holder.follows.setText("粉丝：" + (count+1));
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
