/*
 * Click handler on the settings screen whose only effect is the shared logging step. It builds an
 * AspectJ join point and logs "OnClick" under the RejectClickAspect tag. The UiUtils double-click
 * check still runs, but both outcomes end the method with nothing more done.
 */
package com.tencent.sportsgames.fragment.mine;

import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class NoOpClickListener implements View.OnClickListener {
   private static final JoinPoint.StaticPart joinPointStaticPart;
   final SettingFragment settingFragment;

   static {
      Factory factory = new Factory("SettingFragment.java", NoOpClickListener.class);
      // The static part is made once, when the class loads, and every onClick call reuses it to
      // build its own join point.
      joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.fragment.mine.SettingFragment$3", "android.view.View", "v", "", "void"), 162);
   }

   NoOpClickListener(SettingFragment fragment) {
      this.settingFragment = fragment;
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

   }
}
