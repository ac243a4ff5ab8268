/*
 * Opens LoginActivity from the discovery top fragment. Like AdvClickListener, each tap builds a
 * RejectClickAspect join point and logs "OnClick" under the aspect's tag. Then, if the tap is not
 * a double click and the fragment has a context, it starts the login screen with the
 * anim_activity_up and anim_activity_stay transitions.
 */
package com.tencent.sportsgames.fragment.discovery;

import android.content.Intent;
import android.view.View;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.activities.LoginActivity;
import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.base.activity.BaseActivity;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class LoginClickListener
        implements View.OnClickListener
{
  private static final JoinPoint.StaticPart onClickPart;
  /**
   * Its context is used both to launch the login screen and to apply the transition.
   */
  final DiscoveryTopFragment fragment;

  // Join point used by RejectClickAspect's click filter
  static
  {
    Factory factory = new Factory("DiscoveryTopFragment.java", LoginClickListener.class);
    onClickPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.fragment.discovery.DiscoveryTopFragment$7", "android.view.View", "v", "", "void"), 746);
  }

  LoginClickListener(DiscoveryTopFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view)
  {
    JoinPoint joinPoint = Factory.makeJP(onClickPart, this, this, view);
    RejectClickAspect aspect = RejectClickAspect.aspectOf();
    ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
    Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(aspect),
            "OnClick");
    // The null check stops a tap on a fragment without a context from reaching startActivity.
    if (!UiUtils.isDoubleClick() && fragment.getContext() != null)
    {
      Intent intent = new Intent(fragment.getContext(), LoginActivity.class);
      // overridePendingTransition must follow startActivity to affect this launch. The cast
      // requires the context to be a BaseActivity.
      fragment.getContext().startActivity(intent);
      ((BaseActivity) fragment.getContext())
              .overridePendingTransition(R.anim.anim_activity_up, R.anim.anim_activity_stay);
    }
  }
}
