/*
 * Handles taps on the "new" sort tab of DiscoverySpecialColumnFragment. Each tap builds a join
 * point and logs "OnClick" under RejectClickAspect's tag. Unless UiUtils.isDoubleClick flags the
 * tap as a repeat, it asks the fragment to refresh with the key "new" and recolours both sort
 * labels. This mirrors HotTabClickListener.
 */
package com.tencent.sportsgames.fragment.discovery;

import android.view.View;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class NewTabClickListener implements View.OnClickListener {
    /**
     * Signature metadata for onClick, built once when the class loads.
     */
    private static final JoinPoint.StaticPart onClickStaticPart;

    static {
        Factory factory = new Factory("DiscoverySpecialColumnFragment.java", NewTabClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.fragment.discovery.DiscoverySpecialColumnFragment$2", "android.view.View", "v", "", "void"), 77);
    }

    @Override
    public void onClick(View v) {
        final JoinPoint makeJP = Factory.makeJP(onClickStaticPart, this, this, v);
        final RejectClickAspect rejectClickAspect = RejectClickAspect.aspectOf();
        Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(rejectClickAspect), "OnClick");
        if (!UiUtils.isDoubleClick()) {
            // The refresh is requested before the colours change. The fragment must be attached,
            // because getActivity is read next.
            specialColumnFragment.refreshData("new");
            specialColumnFragment.mostHot.setTextColor(specialColumnFragment.getActivity().getResources().getColor(R.color.text_dark_black_color));
            // Both labels are set on every tap, so only mostNew shows the theme colour, which is
            // the reverse of the hot tab.
            specialColumnFragment.mostNew.setTextColor(specialColumnFragment.getActivity().getResources().getColor(R.color.theme_color));
        }

    }

    final DiscoverySpecialColumnFragment specialColumnFragment;

    NewTabClickListener(DiscoverySpecialColumnFragment discoverySpecialColumnFragment) {
        this.specialColumnFragment = discoverySpecialColumnFragment;
    }
}
