/*
 * Handles taps on DiscoveryFragment's channel button. Each tap builds a join point, logs "OnClick"
 * under RejectClickAspect's tag, and then calls channelClick unless UiUtils.isDoubleClick flags
 * the tap as a repeat.
 */
package com.tencent.sportsgames.fragment.discovery;

import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ChannelClickListener implements View.OnClickListener {
    /**
     * Signature metadata for onClick, built once when the class loads and reused for every tap.
     */
    private static final JoinPoint.StaticPart onClickStaticPart;

    static {
        Factory factory = new Factory("DiscoveryFragment.java", ChannelClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.fragment.discovery.DiscoveryFragment$4", "android.view.View", "v", "", "void"), 156);
    }

    @Override
    public void onClick(View v) {
        final JoinPoint makeJP = Factory.makeJP(onClickStaticPart, this, this, v);
        final RejectClickAspect rejectClickAspect = RejectClickAspect.aspectOf();
        Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(rejectClickAspect), "OnClick");
        // A tap flagged as a repeat is only logged, and channelClick is not called for it.
        if (!UiUtils.isDoubleClick()) {
            discoveryFragment.channelClick();
        }

    }

    /**
     * The fragment that receives channelClick; it is set once in the constructor.
     */
    final DiscoveryFragment discoveryFragment;

    ChannelClickListener(DiscoveryFragment discoveryFragment) {
        this.discoveryFragment = discoveryFragment;
    }
}
