/*
 * Takes clicks on its view without acting on them. Each click is logged as "OnClick" under
 * RejectClickAspect's tag and checked with UiUtils.isDoubleClick. Neither outcome changes the
 * dialog or any other state shown here. The listener shares its static join-point setup with the
 * other click listeners of ArticleCommentDialog.
 */
package com.tencent.sportsgames.weex.widget;

import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class EmptyClickListener implements View.OnClickListener {

    /**
     * Created once when the class loads and reused for every click, so onClick only builds the
     * per-call join point.
     */
    private static final JoinPoint.StaticPart onClickStaticPart;
    final ArticleCommentDialog dialog;

    static {
        Factory factory = new Factory("ArticleCommentDialog.java", EmptyClickListener.class);
        // Describes the onClick of ArticleCommentDialog$4 as a method-execution join point.
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.weex.widget.ArticleCommentDialog$4",
                        "android.view.View", "v", "", "void"), 278);
    }

    EmptyClickListener(ArticleCommentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Click logging woven in by RejectClickAspect
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        RejectClickAspect aspect = RejectClickAspect.aspectOf();
        ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
        // The click is logged before the double-click check, so even filtered clicks appear in the
        // log.
        Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(aspect),
                "OnClick");

        // Both branches end without side effects, so the only visible effect of a click is the log
        // entry and whatever state UiUtils.isDoubleClick keeps.
        if (UiUtils.isDoubleClick()) {
            return;
        }

        // do nothing
    }
}
