/*
 * Reports a save click from a SavePopWindow and closes it. After logging and the double-click
 * guard, onSaveClicked is called on the window's onClickedListener when one is set, and dismiss
 * follows in either case.
 */
package com.tencent.sportsgames.widget.popwindow;

import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SavePopWindowSaveClickListener implements View.OnClickListener {
    private static final JoinPoint.StaticPart ON_CLICK_PART;
    final SavePopWindow popWindow;

    static {
        Factory factory = new Factory("SavePopWindow.java", SavePopWindowSaveClickListener.class);
        ON_CLICK_PART = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.widget.popwindow.SavePopWindow$1",
                        "android.view.View", "v", "", "void"), 51);
    }

    SavePopWindowSaveClickListener(SavePopWindow popWindow) {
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
        // A repeat click skips both the callback and the dismiss, so onSaveClicked is not fired
        // for a click flagged as a repeat.
        if (UiUtils.isDoubleClick()) return;
        // The listener is optional and read at click time; when it is null, the click just closes
        // the window.
        if (popWindow.onClickedListener != null) {
            popWindow.onClickedListener.onSaveClicked();
        }
        // Called after the callback, so onSaveClicked runs while the window is still shown.
        popWindow.dismiss();
    }
}
