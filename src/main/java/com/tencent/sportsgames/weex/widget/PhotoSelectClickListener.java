/*
 * Forwards a click on its view to the dialog's onPhotoSelectedListener. The click is first logged
 * under RejectClickAspect's tag and dropped if UiUtils.isDoubleClick flags it, as in the dialog's
 * other click listeners. If no listener is assigned, the click is logged and has no further
 * effect. PhotoSelectedListenerAdapter is one such listener, passing the call on to
 * ArticleCommentDialogFragment.onSelectPhoto.
 */
package com.tencent.sportsgames.weex.widget;

import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PhotoSelectClickListener implements View.OnClickListener {

    private static final JoinPoint.StaticPart onClickStaticPart;
    final ArticleCommentDialog dialog;

    static {
        Factory factory = new Factory("ArticleCommentDialog.java", PhotoSelectClickListener.class);
        // Describes the onClick of ArticleCommentDialog$1 as a method-execution join point; it is
        // built once per class and reused for every click.
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.weex.widget.ArticleCommentDialog$1",
                        "android.view.View", "v", "", "void"), 256);
    }

    PhotoSelectClickListener(ArticleCommentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Click logging woven in by RejectClickAspect
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        RejectClickAspect aspect = RejectClickAspect.aspectOf();
        ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
        Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(aspect),
                "OnClick");

        if (UiUtils.isDoubleClick()) {
            return;
        }

        // The listener field is read at click time rather than captured at construction, so a
        // listener assigned later still receives the call. A null field just ends the click here.
        if (this.dialog.onPhotoSelectedListener != null) {
            this.dialog.onPhotoSelectedListener.onPhotoSelect();
        }
    }
}
