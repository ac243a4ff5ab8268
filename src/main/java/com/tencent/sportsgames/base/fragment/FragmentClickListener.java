/*
 * Click listener for a fragment's views. Each click logs an OnClick line under the
 * RejectClickAspect tag, then passes the view to the fragment's doBtnClick through the held
 * delegate, unless UiUtils reports a double click. The join point made on each click describes
 * this onClick execution, with the clicked view as its argument.
 */
package com.tencent.sportsgames.base.fragment;

import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class FragmentClickListener implements View.OnClickListener {
    // Static join point used by the woven RejectClickAspect advice on onClick
    private static final JoinPoint.StaticPart ON_CLICK_STATIC_PART;
    /**
     * Reached on every accepted click; its mFragment must be set by then.
     */
    final BaseFragmentDelegate delegate;

    static {
        // Built once at class load; the signature names the delegate's anonymous listener type as
        // the declaring type.
        Factory factory = new Factory("BaseFragmentDelegate.java", FragmentClickListener.class);
        ON_CLICK_STATIC_PART = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.base.fragment.BaseFragmentDelegate$1",
                        "android.view.View", "v", "", "void"), 157);
    }

    FragmentClickListener(BaseFragmentDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(ON_CLICK_STATIC_PART, this, this, v);
        RejectClickAspect aspect = RejectClickAspect.aspectOf();
        ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
        // Reads the aspect's tag through its inline accessor, so the log uses the aspect's own
        // tag.
        Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(aspect),
                "OnClick");
        // Ignore rapid repeated clicks
        if (!UiUtils.isDoubleClick()) {
            delegate.mFragment.doBtnClick(v);
        }
    }
}
