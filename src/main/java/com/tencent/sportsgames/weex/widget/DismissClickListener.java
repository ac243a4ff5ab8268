/*
 * Closes the owning ArticleCommentDialog when its view is clicked. Each click is first logged as
 * "OnClick" under RejectClickAspect's tag and then checked with UiUtils.isDoubleClick. Only a
 * click that passes that check reaches dialog.dismiss.
 */
package com.tencent.sportsgames.weex.widget;

import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class DismissClickListener implements View.OnClickListener {

    /**
     * Built once, when the class loads, and shared by every click. Each onClick call then only
     * creates the per-call join point from it.
     */
    private static final JoinPoint.StaticPart onClickStaticPart;
    final ArticleCommentDialog dialog;

    static {
        Factory factory = new Factory("ArticleCommentDialog.java", DismissClickListener.class);
        // Describes the onClick of ArticleCommentDialog$3 as a method-execution join point, using
        // the signature strings the aspect runtime expects.
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.weex.widget.ArticleCommentDialog$3",
                        "android.view.View", "v", "", "void"), 271);
    }

    DismissClickListener(ArticleCommentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Click logging woven in by RejectClickAspect
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        RejectClickAspect aspect = RejectClickAspect.aspectOf();
        ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
        // Logging comes before the double-click check, so a click that is filtered out below still
        // shows up in the log.
        Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(aspect),
                "OnClick");

        // When isDoubleClick returns true the method ends here and the dialog is left open by this
        // click.
        if (UiUtils.isDoubleClick()) {
            return;
        }

        this.dialog.dismiss();
    }
}
