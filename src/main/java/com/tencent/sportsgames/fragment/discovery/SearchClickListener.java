/*
 * Handles taps on DiscoveryFragment's search entrance. Each tap builds a join point and logs
 * "OnClick" under RejectClickAspect's tag. Unless UiUtils.isDoubleClick flags the tap as a repeat,
 * it opens the search page through an app-scheme URL and then reports the click to the server.
 */
package com.tencent.sportsgames.fragment.discovery;

import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.base.activity.BaseActivity;
import com.tencent.sportsgames.helper.OpenUrlHelper;
import com.tencent.sportsgames.helper.mta.ReportHelper;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

import java.util.HashMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SearchClickListener implements View.OnClickListener {
    /**
     * Signature metadata for onClick, built once when the class loads.
     */
    private static final JoinPoint.StaticPart onClickStaticPart;

    static {
        Factory factory = new Factory("DiscoveryFragment.java", SearchClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.fragment.discovery.DiscoveryFragment$2", "android.view.View", "v", "", "void"), 127);
    }

    @Override
    public void onClick(View v) {
        final JoinPoint makeJP = Factory.makeJP(onClickStaticPart, this, this, v);
        final RejectClickAspect rejectClickAspect = RejectClickAspect.aspectOf();
        Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(rejectClickAspect), "OnClick");
        // A tap flagged as a repeat is only logged, so it neither opens a second search page nor
        // sends another report.
        if (!UiUtils.isDoubleClick()) {
            // The host activity must be a BaseActivity, or the cast throws a ClassCastException.
            OpenUrlHelper.openActivityByUrl((BaseActivity) discoveryFragment.getActivity(), "tencent-sportsgames://search");
            HashMap<String, String> params = new HashMap();
            // The report is sent after the page is opened and holds one parameter,
            // click_search_entrance set to 1.
            params.put("click_search_entrance", "1");
            ReportHelper.reportToServer("全局搜索相关", params);
        }

    }

    /**
     * The fragment whose activity opens the search page; it is set once in the constructor.
     */
    final DiscoveryFragment discoveryFragment;

    SearchClickListener(DiscoveryFragment discoveryFragment) {
        this.discoveryFragment = discoveryFragment;
    }
}
