/*
 * Handles taps on the owning CheckBox by flipping its checked state. Each click first logs
 * "OnClick" under RejectClickAspect's TAG and is dropped when UiUtils reports a double click. The
 * JoinPoint for each click is built from a static StaticPart that is created once when the class
 * loads and describes this onClick method.
 */
package com.tencent.sportsgames.widget;

import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CheckBoxClickListener implements android.view.View.OnClickListener {

    final CheckBox checkBox;

    CheckBoxClickListener(CheckBox checkboxv) {
        super();
        checkBox = checkboxv;
    }

    @Override
    public void onClick(View view) {
        // Woven RejectClickAspect advice: log the click and ignore double clicks
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        RejectClickAspect aspect = RejectClickAspect.aspectOf();
        ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
        Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(aspect),
                "OnClick");
        // The toggle reads the isChecked field directly and passes its negation to setChecked, so
        // an accepted click turns true into false and false into true.
        if (!UiUtils.isDoubleClick())
            checkBox.setChecked(!checkBox.isChecked);
    }

    private static final JoinPoint.StaticPart onClickStaticPart;

    static {
        Factory factory = new Factory("CheckBox.java", CheckBoxClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.widget.CheckBox$1",
                        "android.view.View", "v", "", "void"), 84);
    }
}
