/*
 * Closes an AddImgPopWindow when its bound view is clicked. Each click first builds an AspectJ
 * join point and logs under the RejectClickAspect tag. The click then returns early when UiUtils
 * reports a double click, so only a click that passes that check reaches dismiss. The window
 * reference is set once in the constructor and shared by every click.
 */
package com.tencent.sportsgames.widget.popwindow;

import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class AddImgCancelClickListener implements View.OnClickListener {
    /**
     * AspectJ static descriptor of the onClick execution, built once when the class loads and
     * reused for every join point.
     */
    private static final JoinPoint.StaticPart ON_CLICK_PART;
    final AddImgPopWindow popWindow;

    static {
        Factory factory = new Factory("AddImgPopWindow.java", AddImgCancelClickListener.class);
        ON_CLICK_PART = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.widget.popwindow.AddImgPopWindow$4",
                        "android.view.View", "v", "", "void"), 80);
    }

    AddImgCancelClickListener(AddImgPopWindow popWindow) {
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
