/*
 * Click listener that dismisses its SelectAreaPopWindow, with the RejectClickAspect behaviour
 * written inline. Each click builds a join point from a static description, then logs "OnClick"
 * under the aspect's tag. The dismissal happens only when UiUtils does not report a double click.
 */
package com.tencent.sportsgames.widget.popwindow;

import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class DismissClickListener implements android.view.View.OnClickListener {

    /**
     * Static description of the onClick execution. It is built once in the static block and
     * combined on each click with this instance and the clicked view.
     */
    private static final JoinPoint.StaticPart onClickJoinPoint;

    final SelectAreaPopWindow popWindow;

    DismissClickListener(SelectAreaPopWindow selectareapopwindow) {
        popWindow = selectareapopwindow;
    }

    // Woven RejectClickAspect advice: logs the click and ignores double clicks.
    @Override
    public void onClick(View view) {
        org.aspectj.lang.JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
        RejectClickAspect aspect = RejectClickAspect.aspectOf();
        org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint = (org.aspectj.lang.ProceedingJoinPoint)joinPoint;
        Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(aspect), "OnClick");
        if (!UiUtils.isDoubleClick())
        {
            popWindow.dismiss();
        }
    }

    static 
    {
        // The factory is keyed to a source file name and this class. makeSJP records the kind
        // "method-execution" and the onClick signature, which is public, has one View parameter
        // named "v" and returns void.
        Factory factory = new Factory("SelectAreaPopWindow.java", DismissClickListener.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.widget.popwindow.SelectAreaPopWindow$3", "android.view.View", "v", "", "void"), 119);
    }
}
