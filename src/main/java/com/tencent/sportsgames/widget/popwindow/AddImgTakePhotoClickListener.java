/*
 * Reports a take-photo choice from an AddImgPopWindow and closes it. Each click is logged and
 * checked with UiUtils.isDoubleClick. A click that passes calls onTakePhotoClicked on the window's
 * onMenuClickListener when one is set, and then dismisses the window.
 */
package com.tencent.sportsgames.widget.popwindow;

import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class AddImgTakePhotoClickListener implements View.OnClickListener {
    private static final JoinPoint.StaticPart ON_CLICK_PART;
    final AddImgPopWindow popWindow;

    static {
        Factory factory = new Factory("AddImgPopWindow.java", AddImgTakePhotoClickListener.class);
        ON_CLICK_PART = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.widget.popwindow.AddImgPopWindow$1",
                        "android.view.View", "v", "", "void"), 52);
    }

    AddImgTakePhotoClickListener(AddImgPopWindow popWindow) {
        this.popWindow = popWindow;
    }

    @Override
    public void onClick(View v) {
        // Woven click guard: log the click, then ignore double clicks.
        JoinPoint joinPoint = Factory.makeJP(ON_CLICK_PART, this, this, v);
        RejectClickAspect aspect = RejectClickAspect.aspectOf();
        ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
        Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(aspect),
                "OnClick");
        // Returning here skips both the callback and the dismiss, so a click flagged as a repeat
        // neither reports the photo choice again nor closes the window again.
        if (UiUtils.isDoubleClick()) return;
        if (popWindow.onMenuClickListener != null) {
            popWindow.onMenuClickListener.onTakePhotoClicked();
        }
        // Also runs when no listener is set, so an accepted click closes the window in both cases.
        popWindow.dismiss();
    }
}
