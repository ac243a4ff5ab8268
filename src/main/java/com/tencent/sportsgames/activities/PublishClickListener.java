/*
 * Click listener for the main activity's publish control. Each click is logged through
 * RejectClickAspect; a click that passes the double-click and timing checks is reported to two
 * analytics helpers and then calls MainActivity.publishClick(). The static block builds the
 * AspectJ join-point descriptor once for the class, and each click builds a join point from it.
 */
package com.tencent.sportsgames.activities;

import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.helper.beacon.BeaconHelper;
import com.tencent.sportsgames.helper.mta.ReportHelper;
import com.tencent.sportsgames.util.ClickEffectUitl;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

import java.util.HashMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PublishClickListener
  implements View.OnClickListener
{
  /**
   * One static descriptor of the onClick execution, built in the static block and reused for every
   * click.
   */
  private static final JoinPoint.StaticPart clickJoinPoint;
  final MainActivity activity;
  
  static
  {
    Factory localFactory = new Factory("MainActivity.java", PublishClickListener.class);
    // Signature data for the descriptor: a public method onClick taking one View named v and
    // returning void.
    clickJoinPoint = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.activities.MainActivity$1", "android.view.View", "v", "", "void"), 183);
  }
  
  PublishClickListener(MainActivity paramMainActivity)
  {
    this.activity = paramMainActivity;
  }
  
  public void onClick(View paramView)
  {
    // A fresh join point per click binds this listener as both this and target, with the clicked
    // view as its argument.
    JoinPoint localJoinPoint = Factory.makeJP(clickJoinPoint, this, this, paramView);
    RejectClickAspect localRejectClickAspect = RejectClickAspect.aspectOf();
    ProceedingJoinPoint localProceedingJoinPoint = (ProceedingJoinPoint)localJoinPoint;
    // The aspect's TAG is read through its static accessor, and the log is written for every
    // click, including those the checks below reject.
    Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(localRejectClickAspect), "OnClick");
    // Woven click guard: ignores double clicks and clicks within 1000 ms
    if ((!UiUtils.isDoubleClick()) && (ClickEffectUitl.getInstance().isEffectiveClick(1000L)))
    {
      HashMap<String, String> localHashMap = new HashMap<>();
      // Both reports go out before publishClick() and only for accepted clicks.
      localHashMap.put("click_goToPost", "3");
      ReportHelper.reportToServer("发帖相关", localHashMap);
      HashMap<String, String> localHashMap1 = new HashMap<>();
      localHashMap1.put("enter_from", "index");
      BeaconHelper.reportUserAction("click_new_article", localHashMap1);
      this.activity.publishClick();
    }
  }
}
