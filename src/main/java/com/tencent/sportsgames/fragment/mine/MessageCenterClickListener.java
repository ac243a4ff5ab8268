/*
 * Click handler on the mine screen that opens the message centre. Each click builds a join point,
 * logs under the RejectClickAspect tag and returns if UiUtils reports a double click. Otherwise a
 * report event with click_fromMy set to "1" is sent through ReportHelper under the name "我的消息".
 * Then a fixed app-scheme URL is opened through OpenUrlHelper.
 */
package com.tencent.sportsgames.fragment.mine;

import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.base.activity.BaseActivity;
import com.tencent.sportsgames.helper.OpenUrlHelper;
import com.tencent.sportsgames.helper.mta.ReportHelper;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

import java.util.HashMap;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MessageCenterClickListener implements View.OnClickListener {
   private static final JoinPoint.StaticPart joinPointStaticPart;
   final MineFragment mineFragment;

   static {
      Factory factory = new Factory("MineFragment.java", MessageCenterClickListener.class);
      joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.fragment.mine.MineFragment$4", "android.view.View", "view", "", "void"), 201);
   }

   MessageCenterClickListener(MineFragment fragment) {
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

      // The report is sent before navigation, so it has already gone out even if opening the page
      // throws.
      Map<String, String> event = new HashMap<>();
      event.put("click_fromMy", "1");
      ReportHelper.reportToServer("我的消息", event);
      // The fragment's activity is cast to BaseActivity, so the fragment must be attached to one
      // when clicked.
      OpenUrlHelper.openActivityByUrl((BaseActivity)this.mineFragment.getActivity(), "tencent-sportsgames://weex?weex_id=8");
   }
}
