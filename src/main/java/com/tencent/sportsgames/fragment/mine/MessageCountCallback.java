package com.tencent.sportsgames.fragment.mine;

import android.view.View;

import com.tencent.sportsgames.module.message.MessageHandler;

final class MessageCountCallback implements MessageHandler.CallBack {
   final MineFragment mineFragment;

   MessageCountCallback(MineFragment fragment) {
      this.mineFragment = fragment;
   }

   @Override
   public final void onFail() {
      this.mineFragment.messageNum.setVisibility(View.INVISIBLE);
   }

   @Override
   public final void onFinish() {
   }

   @Override
   public final void onSuccess(int count, boolean isFromCache) {
      // A zero or negative count hides the badge (INVISIBLE, which keeps its space). A positive
      // count sets the text before the badge is made visible.
      if(count <= 0) {
         this.mineFragment.messageNum.setVisibility(View.INVISIBLE);
      } else {
         this.mineFragment.setMessageText(count);
         this.mineFragment.messageNum.setVisibility(View.VISIBLE);
      }

   }
}
