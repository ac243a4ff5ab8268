package com.tencent.sportsgames.fragment.mine;

import com.tencent.sportsgames.model.member.MemberModel;
import com.tencent.sportsgames.module.member.MemberHandler;

final class MemberRefreshCallback implements MemberHandler.CallBack {
   final MineFragment mineFragment;

   MemberRefreshCallback(MineFragment fragment) {
      this.mineFragment = fragment;
   }

   @Override
   public final void onFail() {
   }

   @Override
   public final void onFinish() {
   }

   /**
    * Success reruns initUserInfo. The model passed in and the cache flag are not read, and a
    * failure changes nothing.
    */
   @Override
   public final void onSuccess(MemberModel model, boolean isFromCache) {
      this.mineFragment.initUserInfo();
   }
}
