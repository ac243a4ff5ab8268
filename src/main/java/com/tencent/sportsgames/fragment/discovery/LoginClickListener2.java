/*
 * Handles taps on the login control of DiscoveryAttentionFragment. Each tap builds a join point
 * and logs "OnClick" under RejectClickAspect's tag, then calls clickLogin on the fragment unless
 * UiUtils.isDoubleClick flags the tap as a repeat.
 */
package com.tencent.sportsgames.fragment.discovery;

import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class LoginClickListener2 implements View.OnClickListener {
    /**
     * Signature metadata for onClick, built once when the class loads and shared by every tap.
     */
    private static final JoinPoint.StaticPart onClickStaticPart;

    static {
        Factory factory = new Factory("DiscoveryAttentionFragment.java", LoginClickListener2.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.fragment.discovery.DiscoveryAttentionFragment$7", "android.view.View", "v", "", "void"), 782);
    }

    @Override
    public void onClick(View v) {
        final JoinPoint makeJP = Factory.makeJP(onClickStaticPart, this, this, v);
        final RejectClickAspect rejectClickAspect = RejectClickAspect.aspectOf();
        Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(rejectClickAspect), "OnClick");
        // A tap flagged as a repeat is only logged, so clickLogin runs at most once for a burst of
        // taps that isDoubleClick rejects.
        if (!UiUtils.isDoubleClick()) {
            attentionFragment.clickLogin();
        }

    }

    /**
     * The fragment whose clickLogin is called; it is set once in the constructor.
     */
    final DiscoveryAttentionFragment attentionFragment;

    LoginClickListener2(DiscoveryAttentionFragment discoveryAttentionFragment) {
        this.attentionFragment = discoveryAttentionFragment;
    }
}
