/*
 * Click handler on the mine screen that opens the personal identity page. Each click builds a join
 * point, logs under the RejectClickAspect tag and returns if UiUtils reports a double click.
 * Otherwise it appends the major account from AccountHandler to UrlUtil.personIdentifyPage and
 * opens the result through OpenUrlHelper.
 */
package com.tencent.sportsgames.fragment.mine;

import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.base.activity.BaseActivity;
import com.tencent.sportsgames.helper.OpenUrlHelper;
import com.tencent.sportsgames.module.account.AccountHandler;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;
import com.tencent.sportsgames.util.UrlUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PersonIdentifyClickListener implements View.OnClickListener {
   private static final JoinPoint.StaticPart joinPointStaticPart;
   final MineFragment mineFragment;

   static {
      Factory factory = new Factory("MineFragment.java", PersonIdentifyClickListener.class);
      joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.fragment.mine.MineFragment$12", "android.view.View", "v", "", "void"), 560);
   }

   PersonIdentifyClickListener(MineFragment fragment) {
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

      // The account is joined by plain string concatenation with no separator or encoding, so a
      // null account becomes the text "null". The fragment's activity must be a BaseActivity for
      // the cast.
      OpenUrlHelper.openActivityByUrl((BaseActivity)this.mineFragment.getActivity(), UrlUtil.personIdentifyPage + AccountHandler.getInstance().getMajorAccount());
   }
}
