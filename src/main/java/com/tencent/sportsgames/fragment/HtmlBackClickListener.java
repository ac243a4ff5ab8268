/*
 * Click listener for the HTML page's back view that finishes the fragment's hosting activity. The
 * static block builds the join-point description once, when the class loads. Each click builds a
 * join point from that description and logs "OnClick" under the aspect's tag. It acts only when
 * UiUtils does not report a double click.
 */
package com.tencent.sportsgames.fragment;

import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class HtmlBackClickListener implements View.OnClickListener {
    private static final JoinPoint.StaticPart onClickPoint;
    final HtmlFragment htmlFragment;

    static {
        Factory factory = new Factory("HtmlFragment.java", HtmlBackClickListener.class);
        onClickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.fragment.HtmlFragment$2", "android.view.View", "v", "", "void"), 201);
    }

    @Override
    public void onClick(View v) {
        // Woven RejectClickAspect advice: log the click, then ignore double clicks.
        JoinPoint joinPoint = Factory.makeJP(onClickPoint, this, this, v);
        RejectClickAspect aspect = RejectClickAspect.aspectOf();
        ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint)joinPoint;
        Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(aspect), "OnClick");
        // getActivity() is checked because a fragment that is not attached to an activity returns
        // null, and calling finish() on null would throw.
        if (!UiUtils.isDoubleClick() && this.htmlFragment.getActivity() != null) {
            this.htmlFragment.getActivity().finish();
        }

    }

    HtmlBackClickListener(HtmlFragment fragment) {
        this.htmlFragment = fragment;
    }
}
