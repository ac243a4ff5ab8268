/*
 * Click handler on the settings screen that opens PrivacySettingActivity. Each click builds an
 * AspectJ join point from the static part and logs "OnClick" under the RejectClickAspect tag. A
 * double click reported by UiUtils then ends the call; otherwise ToolUtil.startActivity is called
 * with the fragment's context.
 */
package com.tencent.sportsgames.fragment.mine;

import android.view.View;

import com.tencent.sportsgames.activities.PrivacySettingActivity;
import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.base.activity.BaseActivity;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.ToolUtil;
import com.tencent.sportsgames.util.UiUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PrivacySettingClickListener implements View.OnClickListener {
   private static final JoinPoint.StaticPart joinPointStaticPart;
   final SettingFragment settingFragment;

   static {
      Factory factory = new Factory("SettingFragment.java", PrivacySettingClickListener.class);
      joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.fragment.mine.SettingFragment$4", "android.view.View", "v", "", "void"), 168);
   }

   PrivacySettingClickListener(SettingFragment fragment) {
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

      // The context is cast to BaseActivity, so the fragment must be attached to one when clicked.
      // This listener uses getContext, whereas the mine-screen listeners use getActivity.
      ToolUtil.startActivity((BaseActivity)this.settingFragment.getContext(), PrivacySettingActivity.class);
   }
}
