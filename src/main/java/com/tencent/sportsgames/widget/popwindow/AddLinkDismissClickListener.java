/*
 * Closes an AddLinkPopWindow on click once the AspectJ click guard lets the click through. The
 * join point is made from the shared static part, and the click is logged with the
 * RejectClickAspect tag. A click that UiUtils.isDoubleClick flags returns before dismiss, and no
 * listener on the window is told.
 */
package com.tencent.sportsgames.widget.popwindow;

import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class AddLinkDismissClickListener implements View.OnClickListener {
    /**
     * One descriptor per class, shared by all instances.
     */
    private static final JoinPoint.StaticPart ON_CLICK_PART;
    final AddLinkPopWindow popWindow;

    static {
        Factory factory = new Factory("AddLinkPopWindow.java", AddLinkDismissClickListener.class);
        ON_CLICK_PART = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.widget.popwindow.AddLinkPopWindow$3",
                        "android.view.View", "v", "", "void"), 72);
    }

    AddLinkDismissClickListener(AddLinkPopWindow popWindow) {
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
        // The guard comes before dismiss, so a flagged second click does not reach dismiss again.
        if (UiUtils.isDoubleClick()) return;
        popWindow.dismiss();
    }
}
