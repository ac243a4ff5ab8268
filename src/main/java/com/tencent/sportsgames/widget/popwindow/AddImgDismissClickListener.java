/*
 * Dismisses its AddImgPopWindow on click, with the same guard as the other pop window listeners.
 * An AspectJ join point is made from the static part, the click is logged under the
 * RejectClickAspect tag, and UiUtils.isDoubleClick decides whether the click is dropped. No
 * callback is notified, so the only effect is closing the window.
 */
package com.tencent.sportsgames.widget.popwindow;

import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class AddImgDismissClickListener implements View.OnClickListener {
    /**
     * Built in the static initializer from a Factory keyed to AddImgPopWindow.java, so the
     * descriptor exists before the first click.
     */
    private static final JoinPoint.StaticPart ON_CLICK_PART;
    final AddImgPopWindow popWindow;

    static {
        Factory factory = new Factory("AddImgPopWindow.java", AddImgDismissClickListener.class);
        ON_CLICK_PART = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.widget.popwindow.AddImgPopWindow$3",
                        "android.view.View", "v", "", "void"), 72);
    }

    AddImgDismissClickListener(AddImgPopWindow popWindow) {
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
        popWindow.dismiss();
    }
}
