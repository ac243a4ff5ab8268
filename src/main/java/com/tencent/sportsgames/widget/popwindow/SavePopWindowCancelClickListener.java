/*
 * Closes a SavePopWindow when clicked, without notifying its onClickedListener. Each click makes
 * an AspectJ join point from the static part, logs under the RejectClickAspect tag, and returns
 * early when UiUtils.isDoubleClick reports a repeat; otherwise dismiss is called.
 */
package com.tencent.sportsgames.widget.popwindow;

import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SavePopWindowCancelClickListener implements View.OnClickListener {
    private static final JoinPoint.StaticPart ON_CLICK_PART;
    /**
     * Window to close; unlike the save listener, this one never reads the window's callback.
     */
    final SavePopWindow popWindow;

    static {
        // The Factory is keyed to SavePopWindow.java and this class, which the static part
        // records.
        Factory factory = new Factory("SavePopWindow.java", SavePopWindowCancelClickListener.class);
        ON_CLICK_PART = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.widget.popwindow.SavePopWindow$2",
                        "android.view.View", "v", "", "void"), 61);
    }

    SavePopWindowCancelClickListener(SavePopWindow popWindow) {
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
        // A repeat click stops here with only the log written.
        if (UiUtils.isDoubleClick()) return;
        popWindow.dismiss();
    }
}
