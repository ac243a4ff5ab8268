/*
 * Click listener for the sheet's root layout that closes the dialog unless the click counts as a
 * repeat. The static join point is built once when the class loads. Each click wraps it with this
 * listener and the view, and then logs "OnClick" under the aspect's tag. Only
 * UiUtils.isDoubleClick decides whether dismiss runs.
 */
package com.tencent.sportsgames.weex.widget;

import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ActionSheetOutsideClickListener implements View.OnClickListener {
  private static final JoinPoint.StaticPart clickJoinPoint;

  final ActionSheetDialog dialog;

  ActionSheetOutsideClickListener(ActionSheetDialog dialog) {
    this.dialog = dialog;
  }

  static {
    Factory factory = new Factory("ActionSheetDialog.java", ActionSheetOutsideClickListener.class);
    clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.weex.widget.ActionSheetDialog$2", "android.view.View", "v", "", "void"), 190);
  }

  @Override
  public void onClick(View v) {
    // RejectClickAspect advice woven inline: ignore rapid repeated clicks
    JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
    RejectClickAspect aspect = RejectClickAspect.aspectOf();
    ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
    Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(aspect), "OnClick");
    // When isDoubleClick reports a repeat, the click is dropped and the sheet stays open.
    if (!UiUtils.isDoubleClick())  {
      dialog.dismiss();
    }
  }
}
