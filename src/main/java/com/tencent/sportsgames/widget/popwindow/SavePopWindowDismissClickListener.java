/*
 * Dismisses a SavePopWindow on click, through the same guard as the save and cancel listeners of
 * that window. The click is logged under the aspect's tag and dropped if UiUtils.isDoubleClick is
 * true; otherwise dismiss is called. Its behaviour matches the cancel listener, and only the
 * static descriptor differs.
 */
package com.tencent.sportsgames.widget.popwindow;

import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SavePopWindowDismissClickListener implements View.OnClickListener {
    /**
     * Static part created once per class load and reused for every join point this listener makes.
     */
    private static final JoinPoint.StaticPart ON_CLICK_PART;
    final SavePopWindow popWindow;

    static {
        Factory factory = new Factory("SavePopWindow.java", SavePopWindowDismissClickListener.class);
        ON_CLICK_PART = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.widget.popwindow.SavePopWindow$3",
                        "android.view.View", "v", "", "void"), 68);
    }

    SavePopWindowDismissClickListener(SavePopWindow popWindow) {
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
        // The only effect of an accepted click; no listener is notified.
        popWindow.dismiss();
    }
}
