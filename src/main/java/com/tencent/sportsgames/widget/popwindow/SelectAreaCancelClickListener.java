/*
 * Closes a SelectAreaPopWindow on click without choosing anything. The click is logged under the
 * RejectClickAspect tag through an AspectJ join point and ignored when UiUtils.isDoubleClick
 * returns true; otherwise the window is dismissed. Item choices go through the separate item
 * listener, which has no such guard.
 */
package com.tencent.sportsgames.widget.popwindow;

import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SelectAreaCancelClickListener implements View.OnClickListener {
    private static final JoinPoint.StaticPart ON_CLICK_PART;
    /**
     * Window to close, set once in the constructor.
     */
    final SelectAreaPopWindow popWindow;

    static {
        Factory factory = new Factory("SelectAreaPopWindow.java", SelectAreaCancelClickListener.class);
        ON_CLICK_PART = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.widget.popwindow.SelectAreaPopWindow$2",
                        "android.view.View", "v", "", "void"), 112);
    }

    SelectAreaCancelClickListener(SelectAreaPopWindow popWindow) {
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
        // No selection or callback happens; the only effect is closing the window.
        popWindow.dismiss();
    }
}
