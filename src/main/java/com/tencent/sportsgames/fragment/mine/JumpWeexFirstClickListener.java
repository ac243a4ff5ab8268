/*
 * Click handler on the mine screen that calls jumpToWeex(1) on the fragment. First it logs the
 * click under the RejectClickAspect tag and filters out double clicks through UiUtils. It differs
 * from the second jump listener only in passing 1 instead of 2 and in the signature its join point
 * records.
 */
package com.tencent.sportsgames.fragment.mine;

import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class JumpWeexFirstClickListener implements View.OnClickListener {
   private static final JoinPoint.StaticPart joinPointStaticPart;
   final MineFragment mineFragment;

   static {
      Factory factory = new Factory("MineFragment.java", JumpWeexFirstClickListener.class);
      joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.fragment.mine.MineFragment$2", "android.view.View", "v", "", "void"), 187);
   }

   JumpWeexFirstClickListener(MineFragment fragment) {
      this.mineFragment = fragment;
   }

   @Override
   public void onClick(View view) {
      JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, view);
      ProceedingJoinPoint joinPointWrap = (ProceedingJoinPoint)joinPoint;
      RejectClickAspect aspect = RejectClickAspect.aspectOf();
      Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(aspect), "OnClick");
      // When isDoubleClick is true the method returns before jumpToWeex, so that tap does nothing
      // beyond the log line.
      if(UiUtils.isDoubleClick()) {
         return;
      }

      this.mineFragment.jumpToWeex(1);
   }
}
