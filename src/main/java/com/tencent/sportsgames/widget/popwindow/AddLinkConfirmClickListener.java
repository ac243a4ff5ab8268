/*
 * Sends the link and title typed into an AddLinkPopWindow to its onClickListener when clicked.
 * After logging and the double-click check, the two edit fields are read and passed to
 * onConfirmClick. The window is not dismissed here.
 */
package com.tencent.sportsgames.widget.popwindow;

import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class AddLinkConfirmClickListener implements View.OnClickListener {
    private static final JoinPoint.StaticPart ON_CLICK_PART;
    /**
     * Source of both edit fields and the listener.
     */
    final AddLinkPopWindow popWindow;

    static {
        Factory factory = new Factory("AddLinkPopWindow.java", AddLinkConfirmClickListener.class);
        ON_CLICK_PART = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.widget.popwindow.AddLinkPopWindow$1",
                        "android.view.View", "v", "", "void"), 54);
    }

    AddLinkConfirmClickListener(AddLinkPopWindow popWindow) {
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
        if (popWindow.onClickListener != null) {
            // Text is read at click time and converted to String, link first and title second. An
            // empty field arrives as an empty string, and no trimming or validation happens before
            // the callback.
            popWindow.onClickListener.onConfirmClick(popWindow.editLink.getText().toString(), popWindow.editTitle.getText().toString());
        }
    }
}
