/*
 * Passes a cancel click from an AddLinkPopWindow to its onClickListener. The click is logged under
 * the RejectClickAspect tag and dropped when UiUtils.isDoubleClick is true; otherwise
 * onCancelClick is called if a listener is set. Unlike the dismiss listeners, it never calls
 * dismiss itself.
 */
package com.tencent.sportsgames.widget.popwindow;

import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class AddLinkCancelClickListener implements View.OnClickListener {
    private static final JoinPoint.StaticPart ON_CLICK_PART;
    /**
     * Window whose onClickListener field is read at click time, not captured at construction.
     */
    final AddLinkPopWindow popWindow;

    static {
        Factory factory = new Factory("AddLinkPopWindow.java", AddLinkCancelClickListener.class);
        ON_CLICK_PART = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.widget.popwindow.AddLinkPopWindow$2",
                        "android.view.View", "v", "", "void"), 63);
    }

    AddLinkCancelClickListener(AddLinkPopWindow popWindow) {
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
        // With no listener set, an accepted click has no effect beyond the log entry, and the
        // window stays open.
        if (popWindow.onClickListener != null) {
            popWindow.onClickListener.onCancelClick();
        }
    }
}
