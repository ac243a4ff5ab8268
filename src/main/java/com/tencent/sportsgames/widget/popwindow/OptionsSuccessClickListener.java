/*
 * Replaces an OptionsPopWindow with a new SuccessPopWindow when clicked. After the logging and
 * double-click guard, a SuccessPopWindow is created on the same context and shown against the
 * window's mParent. Only then is the options window dismissed.
 */
package com.tencent.sportsgames.widget.popwindow;

import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class OptionsSuccessClickListener implements View.OnClickListener {
    private static final JoinPoint.StaticPart ON_CLICK_PART;
    final OptionsPopWindow popWindow;

    static {
        Factory factory = new Factory("OptionsPopWindow.java", OptionsSuccessClickListener.class);
        ON_CLICK_PART = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.widget.popwindow.OptionsPopWindow$2",
                        "android.view.View", "v", "", "void"), 63);
    }

    OptionsSuccessClickListener(OptionsPopWindow popWindow) {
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
        if (UiUtils.isDoubleClick()) return;
        // A fresh SuccessPopWindow is made on every accepted click; this listener keeps none and
        // reuses none.
        new SuccessPopWindow(popWindow.mContext).show(popWindow.mParent);
        // Runs after show, so the success window is already up when this one closes.
        popWindow.dismiss();
    }
}
