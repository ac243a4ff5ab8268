/*
 * Sends the comment through the dialog's sendComment when its view is clicked. Each click is
 * logged as "OnClick" under RejectClickAspect's tag first and dropped if UiUtils.isDoubleClick
 * flags it, so a repeated tap does not start a second send from this listener.
 */
package com.tencent.sportsgames.weex.widget;

import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SendCommentClickListener implements View.OnClickListener {

    /**
     * Created once when the class loads and shared by every click, so onClick only builds the
     * per-call join point.
     */
    private static final JoinPoint.StaticPart onClickStaticPart;
    final ArticleCommentDialog dialog;

    static {
        Factory factory = new Factory("ArticleCommentDialog.java", SendCommentClickListener.class);
        // Describes the onClick of ArticleCommentDialog$2 as a method-execution join point.
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.weex.widget.ArticleCommentDialog$2",
                        "android.view.View", "v", "", "void"), 265);
    }

    SendCommentClickListener(ArticleCommentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Click logging woven in by RejectClickAspect
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        RejectClickAspect aspect = RejectClickAspect.aspectOf();
        ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
        // The click is logged before the double-click check, so a filtered repeat still appears in
        // the log.
        Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(aspect),
                "OnClick");

        if (UiUtils.isDoubleClick()) {
            return;
        }

        // Each accepted click calls sendComment once.
        this.dialog.sendComment();
    }
}
