/*
 * Handles taps on DiscoveryFragment's welfare center entrance. Each tap builds a join point and
 * logs "OnClick" under RejectClickAspect's tag. Unless UiUtils.isDoubleClick flags the tap as a
 * repeat, it reports the click to the server with click_fromIndex set to 1, records a beacon user
 * action, and opens UrlConstants.FULI_LINK.
 */
package com.tencent.sportsgames.fragment.discovery;

import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.base.activity.BaseActivity;
import com.tencent.sportsgames.constant.UrlConstants;
import com.tencent.sportsgames.helper.OpenUrlHelper;
import com.tencent.sportsgames.helper.beacon.BeaconHelper;
import com.tencent.sportsgames.helper.mta.ReportHelper;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

import java.util.HashMap;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class WelfareCenterClickListener implements View.OnClickListener {
    /**
     * Signature metadata for onClick, built once when the class loads.
     */
    private static final JoinPoint.StaticPart onClickStaticPart;

    static {
        Factory factory = new Factory("DiscoveryFragment.java", WelfareCenterClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.fragment.discovery.DiscoveryFragment$1", "android.view.View", "v", "", "void"), 113);
    }

    @Override
    public void onClick(View v) {
        final JoinPoint makeJP = Factory.makeJP(onClickStaticPart, this, this, v);
        final RejectClickAspect rejectClickAspect = RejectClickAspect.aspectOf();
        Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(rejectClickAspect), "OnClick");
        // A tap flagged as a repeat is only logged, so no report is sent and no page is opened for
        // it.
        if (!UiUtils.isDoubleClick()) {
            Map<String, String> params = new HashMap();
            params.put("click_fromIndex", "1");
            ReportHelper.reportToServer("福利中心", params);
            BeaconHelper.reportUserAction("click_task_center_entrance");
            // The page opens after both reports are sent. The host activity must be a
            // BaseActivity, or the cast throws.
            OpenUrlHelper.openActivityByUrl((BaseActivity) discoveryFragment.getActivity(), UrlConstants.FULI_LINK);
        }

    }

    /**
     * The fragment whose activity opens the page; it is set once in the constructor.
     */
    final DiscoveryFragment discoveryFragment;

    WelfareCenterClickListener(DiscoveryFragment discoveryFragment) {
        this.discoveryFragment = discoveryFragment;
    }
}
