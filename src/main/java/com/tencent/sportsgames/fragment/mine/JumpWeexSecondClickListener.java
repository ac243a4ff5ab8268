/*
 * Click handler on the mine screen that logs the click under the RejectClickAspect tag and skips
 * it when UiUtils reports a double click. Otherwise it calls jumpToWeex(2) on the fragment, the
 * same path as the first jump listener but with 2 as the argument.
 */
package com.tencent.sportsgames.fragment.mine;

import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class JumpWeexSecondClickListener implements View.OnClickListener {
   private static final JoinPoint.StaticPart joinPointStaticPart;
   final MineFragment mineFragment;

   static {
      // The static part is created once, when the class loads, and shared by every click on this
      // listener.
      Factory factory = new Factory("MineFragment.java", JumpWeexSecondClickListener.class);
      joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.fragment.mine.MineFragment$3", "android.view.View", "v", "", "void"), 193);
   }

   JumpWeexSecondClickListener(MineFragment fragment) {
      this.mineFragment = fragment;
   }

   @Override
   public void onClick(View view) {
      JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, view);
      ProceedingJoinPoint joinPointWrap = (ProceedingJoinPoint)joinPoint;
      RejectClickAspect aspect = RejectClickAspect.aspectOf();
      Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(aspect), "OnClick");
      // A double click returns before jumpToWeex(2), so only the log line runs for that tap.
      if(UiUtils.isDoubleClick()) {
         return;
      }

      this.mineFragment.jumpToWeex(2);
   }
}
