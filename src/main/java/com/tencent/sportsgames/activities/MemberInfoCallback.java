/*
 * Handles the member-info result for PlatMemberCallback during login: on success it broadcasts the
 * member data to Weex pages as "updateUserInfo" and ends the login through onLoginOver(), and
 * onFinish also calls onLoginOver().
 */
package com.tencent.sportsgames.activities;

import com.tencent.sportsgames.SportsGamesApplicationLike;
import com.tencent.sportsgames.model.member.MemberModel;
import com.tencent.sportsgames.module.member.MemberHandler;
import com.tencent.sportsgames.weex.utils.WeexUtils;

final class MemberInfoCallback
  implements MemberHandler.CallBack
{
  final PlatMemberCallback controller;
  
  MemberInfoCallback(PlatMemberCallback paramLoginInfoLoader)
  {
    this.controller = paramLoginInfoLoader;
  }
  
  /**
   * A failure does nothing here.
   */
  public final void onFail() {}
  
  public final void onFinish()
  {
    this.controller.activity.onLoginOver();
  }
  
  public final void onSuccess(MemberModel paramMemberModel, boolean paramBoolean)
  {
    // The model is turned into a map by parseToMap() so it can go out as broadcast data.
    WeexUtils.sendBroadcast(SportsGamesApplicationLike.getMyApplicationContext(), "updateUserInfo", paramMemberModel.parseToMap());
    this.controller.activity.onLoginOver();
  }
}
