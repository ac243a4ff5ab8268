/*
 * Click handler on the settings screen that asks the user to confirm clearing the cache. Each
 * click builds an AspectJ join point and logs "OnClick" under the RejectClickAspect tag. It then
 * drops the click if UiUtils reports a double click or the fragment's cache label reads exactly
 * "0.0KB". Otherwise it calls popClearConfirmDialog on the fragment.
 */
package com.tencent.sportsgames.fragment.mine;

import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ClearCacheClickListener implements View.OnClickListener {
   private static final JoinPoint.StaticPart joinPointStaticPart;
   final SettingFragment settingFragment;

   static {
      Factory factory = new Factory("SettingFragment.java", ClearCacheClickListener.class);
      joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.fragment.mine.SettingFragment$2", "android.view.View", "v", "", "void"), 151);
   }

   ClearCacheClickListener(SettingFragment fragment) {
      this.settingFragment = fragment;
   }

   @Override
   public void onClick(View view) {
      JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, view);
      ProceedingJoinPoint joinPointWrap = (ProceedingJoinPoint)joinPoint;
      RejectClickAspect aspect = RejectClickAspect.aspectOf();
      Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(aspect), "OnClick");
      // The label test is an exact string match, so any other text, such as "0.00KB" or an empty
      // label, still opens the dialog.
      if(UiUtils.isDoubleClick() || this.settingFragment.cache.getText().toString().equals("0.0KB")) {
         return;
      }

      this.settingFragment.popClearConfirmDialog();
   }
}
