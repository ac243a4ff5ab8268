/*
 * Click handler on the mine screen that opens the login screen for a user who is logged out. Each
 * click first builds a join point and logs under the RejectClickAspect tag. A double click, as
 * judged by UiUtils, ends the call. Otherwise AccountHandler is asked whether a user is logged in,
 * and only if not is LoginActivity started from the fragment's context with a slide-up transition.
 */
package com.tencent.sportsgames.fragment.mine;

import android.content.Intent;
import android.view.View;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.activities.LoginActivity;
import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.base.activity.BaseActivity;
import com.tencent.sportsgames.module.account.AccountHandler;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class LoginClickListener implements View.OnClickListener {
   private static final JoinPoint.StaticPart joinPointStaticPart;
   final MineFragment mineFragment;

   static {
      Factory factory = new Factory("MineFragment.java", LoginClickListener.class);
      joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.fragment.mine.MineFragment$5", "android.view.View", "v", "", "void"), 212);
   }

   LoginClickListener(MineFragment fragment) {
      this.mineFragment = fragment;
   }

   @Override
   public void onClick(View view) {
      JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, view);
      ProceedingJoinPoint joinPointWrap = (ProceedingJoinPoint)joinPoint;
      RejectClickAspect aspect = RejectClickAspect.aspectOf();
      Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(aspect), "OnClick");
      if(UiUtils.isDoubleClick()) {
         return;
      }

      // A logged-in user gets no action at all from this click.
      if(!AccountHandler.getInstance().isLogin()) {
         Intent intent = new Intent(this.mineFragment.getContext(), LoginActivity.class);
         // The transition override follows startActivity and casts the context to BaseActivity, so
         // the fragment must be attached to one or a ClassCastException follows.
         this.mineFragment.getContext().startActivity(intent);
         ((BaseActivity)this.mineFragment.getContext()).overridePendingTransition(R.anim.anim_activity_up, R.anim.anim_activity_stay);
      }
   }
}
