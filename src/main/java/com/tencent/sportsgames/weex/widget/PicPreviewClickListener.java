/*
 * Opens a photo preview when its view is clicked, passing the dialog's context, a copy of its
 * picData and the position fixed at construction. Each click is first logged as "OnClick" under
 * RejectClickAspect's tag and dropped if UiUtils.isDoubleClick flags it.
 */
package com.tencent.sportsgames.weex.widget;

import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PicPreviewClickListener implements View.OnClickListener {

    private static final JoinPoint.StaticPart onClickStaticPart;
    final ArticleCommentDialog dialog;
    /**
     * Index into picData fixed when the listener is created; it is not adjusted if picData later
     * gains or loses entries.
     */
    final int position;

    static {
        Factory factory = new Factory("ArticleCommentDialog.java", PicPreviewClickListener.class);
        // Describes the onClick of ArticleCommentDialog$7 as a method-execution join point, built
        // once per class.
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.weex.widget.ArticleCommentDialog$7",
                        "android.view.View", "v", "", "void"), 372);
    }

    PicPreviewClickListener(ArticleCommentDialog dialog, int position) {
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

        // A filtered click has already been logged above but opens no preview.
        if (UiUtils.isDoubleClick()) {
            return;
        }

        // photoPreview gets a new ArrayList of the current entries. Changes it makes to that list
        // leave picData alone, and later removals from picData do not alter the list it received.
        // The element objects themselves are shared, not copied.
        ArrayList list = new ArrayList<>(this.dialog.picData);
        this.dialog.photoPreview(this.dialog.context, list, this.position);
    }
}
