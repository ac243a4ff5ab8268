/*
 * Click handler on the settings screen that runs the shared click-logging step and then, unless
 * UiUtils reports a double click, calls ClickEffectUitl.isEffectiveClick with 1000.
 */
package com.tencent.sportsgames.fragment.mine;

import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.util.ClickEffectUitl;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class EffectClickListener implements View.OnClickListener {
   private static final JoinPoint.StaticPart joinPointStaticPart;
   final SettingFragment settingFragment;

   static {
      // The static part is built once, when the class loads, and reused by every click, so each
      // onClick only allocates the per-call join point.
      Factory factory = new Factory("SettingFragment.java", EffectClickListener.class);
      joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.fragment.mine.SettingFragment$1", "android.view.View", "v", "", "void"), 141);
   }

   EffectClickListener(SettingFragment fragment) {
      this.settingFragment = fragment;
   }

   @Override
   public void onClick(View view) {
      // The join point carries this listener as both this and target, with the clicked view as its
      // one argument.
      JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, view);
      ProceedingJoinPoint joinPointWrap = (ProceedingJoinPoint)joinPoint;
      RejectClickAspect aspect = RejectClickAspect.aspectOf();
      Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(aspect), "OnClick");
      if(UiUtils.isDoubleClick()) {
         return;
      }

      ClickEffectUitl.getInstance().isEffectiveClick(1000L);
   }
}
