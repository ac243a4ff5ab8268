/*
 * Runs after the unbind success popup. It marks the cached member as unbound with an empty phone
 * and saves it back through MemberHandler. It then broadcasts "unBindPhoneSuccess" through
 * WeexUtils, opens SettingPhoneActivity with request code 1003, and finishes the rebind screen.
 */
package com.tencent.sportsgames.activities.mine;

import com.tencent.sportsgames.model.member.MemberModel;
import com.tencent.sportsgames.module.member.MemberHandler;
import com.tencent.sportsgames.util.ToolUtil;
import com.tencent.sportsgames.weex.utils.WeexUtils;

final class UnbindPhoneRunnable implements Runnable {

  final BindPhoneResponseHandler handler;


  UnbindPhoneRunnable(BindPhoneResponseHandler bindPhoneResponseHandler) {
    this.handler = bindPhoneResponseHandler;
  }

  @Override
  public final void run() {
    MemberModel mode = MemberHandler.getInstance().getMemberInfo();
    mode.isBindPhone = 0;
    mode.phone = "";
    // The modified model is written back, so later calls to getMemberInfo see the unbound state.
    MemberHandler.getInstance().setMemberInfo(mode);
    WeexUtils.sendBroadcast(handler.rebindActivity,
        "unBindPhoneSuccess");
    ToolUtil.startActivity(handler.rebindActivity, SettingPhoneActivity.class,
        null, 1003);
    handler.rebindActivity.finish();
  }
}
