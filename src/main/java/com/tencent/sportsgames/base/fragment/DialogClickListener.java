/*
 * Click listener for a dialog fragment's buttons. Each click logs an OnClick line under the
 * RejectClickAspect tag, then passes the view to the dialog fragment's doBtnClick through the held
 * delegate, unless UiUtils reports a double click. The join point built on each click describes
 * this onClick execution, with this listener as both this and target and the clicked view as the
 * argument.
 */
package com.tencent.sportsgames.base.fragment;

import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class DialogClickListener implements View.OnClickListener {
    // Static join point used by the woven RejectClickAspect advice on onClick
    private static final JoinPoint.StaticPart ON_CLICK_STATIC_PART;
    /**
     * Reached on every accepted click; its mDialogFragment must be set by then.
     */
    final BaseDialogFragmentDelegate delegate;

    static {
        // Built once at class load; the signature names the delegate's anonymous listener type as
        // the declaring type, not DialogClickListener.
        Factory factory = new Factory("BaseDialogFragmentDelegate.java", DialogClickListener.class);
        ON_CLICK_STATIC_PART = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                        "com.tencent.sportsgames.base.fragment.BaseDialogFragmentDelegate$1", "android.view.View", "v", "",
                        "void"), 160);
    }

    DialogClickListener(BaseDialogFragmentDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(ON_CLICK_STATIC_PART, this, this, v);
        RejectClickAspect aspect = RejectClickAspect.aspectOf();
        ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
        // The tag is read from the aspect instance through its inline accessor, so this line logs
        // under the same tag the aspect uses.
        Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(aspect),
                "OnClick");
        // Ignore rapid repeated clicks
        if (!UiUtils.isDoubleClick()) {
            delegate.mDialogFragment.doBtnClick(v);
        }
    }
}
