/*
 * Passes the forum-moderator list fetched for PlatMemberCallback on to Weex pages: on success the
 * list is wrapped in a map under "data" and broadcast as "updateModeratorStatus", while failure
 * and finish do nothing and, unlike the member-info callback, never call onLoginOver().
 */
package com.tencent.sportsgames.activities;

import com.tencent.sportsgames.SportsGamesApplicationLike;
import com.tencent.sportsgames.module.member.ForumManagerHandler;
import com.tencent.sportsgames.weex.utils.WeexUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class ModeratorSyncCallback
  implements ForumManagerHandler.CallBack
{
  final PlatMemberCallback controller;
  
  ModeratorSyncCallback(PlatMemberCallback paramLoginInfoLoader)
  {
    this.controller = paramLoginInfoLoader;
  }
  
  public final void onFail() {}
  
  public final void onFinish() {}
  
  public final void onSuccess(List<Map<String, String>> paramList, boolean paramBoolean)
  {
    // Receivers read the list from the "data" key, so that key and the event name must stay in
    // step with them.
    HashMap localHashMap = new HashMap();
    localHashMap.put("data", paramList);
    WeexUtils.sendBroadcast(SportsGamesApplicationLike.getMyApplicationContext(), "updateModeratorStatus", localHashMap);
  }
}
