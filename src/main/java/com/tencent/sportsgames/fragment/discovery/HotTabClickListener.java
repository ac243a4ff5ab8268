/*
 * Handles taps on the "hot" sort tab of DiscoverySpecialColumnFragment. Each tap builds a join
 * point and logs "OnClick" under RejectClickAspect's tag. Unless UiUtils.isDoubleClick flags the
 * tap as a repeat, it asks the fragment to refresh with the key "hot" and recolours both sort
 * labels. NewTabClickListener does the mirror image with the key "new".
 */
package com.tencent.sportsgames.fragment.discovery;

import android.view.View;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class HotTabClickListener implements View.OnClickListener {
    /**
     * Signature metadata for onClick, built once when the class loads.
     */
    private static final JoinPoint.StaticPart onClickStaticPart;

    static {
        Factory factory = new Factory("DiscoverySpecialColumnFragment.java", HotTabClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.fragment.discovery.DiscoverySpecialColumnFragment$1", "android.view.View", "v", "", "void"), 69);
    }

    @Override
    public void onClick(View v) {
        final JoinPoint makeJP = Factory.makeJP(onClickStaticPart, this, this, v);
        final RejectClickAspect rejectClickAspect = RejectClickAspect.aspectOf();
        Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(rejectClickAspect), "OnClick");
        // A repeated tap is only logged, so no second refresh is started.
        if (!UiUtils.isDoubleClick()) {
            // The refresh is requested before the colours change. The fragment must be attached,
            // because its activity's resources are read next.
            specialColumnFragment.refreshData("hot");
            //选中状态为主题色,未选中状态为深黑色
            specialColumnFragment.mostHot.setTextColor(specialColumnFragment.getActivity().getResources().getColor(R.color.theme_color));
            // Both labels are set on every tap, so only mostHot shows the theme colour whatever
            // the state was before.
            specialColumnFragment.mostNew.setTextColor(specialColumnFragment.getActivity().getResources().getColor(R.color.text_dark_black_color));
        }

    }

    final DiscoverySpecialColumnFragment specialColumnFragment;

    HotTabClickListener(DiscoverySpecialColumnFragment discoverySpecialColumnFragment) {
        this.specialColumnFragment = discoverySpecialColumnFragment;
    }
}
