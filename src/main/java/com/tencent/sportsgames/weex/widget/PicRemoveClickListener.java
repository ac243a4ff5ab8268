/*
 * Removes one picture from the dialog's picData when its view is clicked, then calls addPicView to
 * rebuild the picture views. As in the dialog's other click listeners, the click is logged under
 * RejectClickAspect's tag first and dropped if UiUtils.isDoubleClick flags it.
 */
package com.tencent.sportsgames.weex.widget;

import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PicRemoveClickListener implements View.OnClickListener {

    private static final JoinPoint.StaticPart onClickStaticPart;
    final ArticleCommentDialog dialog;
    /**
     * Index of the picture to remove, fixed at construction and not adjusted if picData changes
     * before the click.
     */
    final int position;

    static {
        Factory factory = new Factory("ArticleCommentDialog.java", PicRemoveClickListener.class);
        // Describes the onClick of ArticleCommentDialog$8 as a method-execution join point, built
        // once per class.
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.weex.widget.ArticleCommentDialog$8",
                        "android.view.View", "v", "", "void"), 379);
    }

    PicRemoveClickListener(ArticleCommentDialog dialog, int position) {
        this.dialog = dialog;
        this.position = position;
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

        // position is passed as an int, which for a List selects removal by index. Example: with
        // picData [a, b, c] and position 1, b is removed and [a, c] remains. The removal happens
        // before addPicView, so the rebuilt views show the shortened list.
        this.dialog.picData.remove(position);
        this.dialog.addPicView();
    }
}
