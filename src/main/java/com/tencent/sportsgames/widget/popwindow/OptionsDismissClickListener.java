/*
 * Closes an OptionsPopWindow when clicked, using the same log-then-guard sequence as the share and
 * success listeners on that window. The join point is built from a static part created once at
 * class load, and the click is logged under the aspect's tag. Dismiss is reached only when
 * UiUtils.isDoubleClick returns false.
 */
package com.tencent.sportsgames.widget.popwindow;

import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class OptionsDismissClickListener implements View.OnClickListener {
    private static final JoinPoint.StaticPart ON_CLICK_PART;
    /**
     * Set once by the constructor; every click acts on this same window.
     */
    final OptionsPopWindow popWindow;

    static {
        Factory factory = new Factory("OptionsPopWindow.java", OptionsDismissClickListener.class);
        ON_CLICK_PART = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.widget.popwindow.OptionsPopWindow$3",
                        "android.view.View", "v", "", "void"), 73);
    }

    OptionsDismissClickListener(OptionsPopWindow popWindow) {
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
        // A flagged click returns with nothing but the log entry.
        if (UiUtils.isDoubleClick()) return;
        popWindow.dismiss();
    }
}
