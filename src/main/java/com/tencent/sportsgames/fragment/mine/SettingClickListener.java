/*
 * Handles taps on MineFragment's settings icon. Each click builds an AspectJ join point and logs
 * "OnClick" under RejectClickAspect's tag. Then, unless UiUtils reports a double click, it reports
 * the "click_mine_setting" beacon action and opens AccountInfoActivity from the fragment's
 * activity.
 */
package com.tencent.sportsgames.fragment.mine;

import android.view.View;

import com.tencent.sportsgames.activities.mine.AccountInfoActivity;
import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.helper.beacon.BeaconHelper;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.ToolUtil;
import com.tencent.sportsgames.util.UiUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SettingClickListener implements View.OnClickListener{
    final MineFragment fragment;

    SettingClickListener(MineFragment mineFragment) { fragment = mineFragment; }
    /**
     * Built once at class load and shared by every click's join point.
     */
    private static JoinPoint.StaticPart joinPointStaticPart;
    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MineFragment.java", SettingClickListener.class);
        joinPointStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.fragment.mine.MineFragment$1", "android.view.View", "v", "", "void"),
                178);
    }

    @Override
    public void onClick(View v) {
        final JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, v);
        RejectClickAspect aspect = RejectClickAspect.aspectOf();
        ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
        Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(aspect),
                "OnClick");
        // A tap that UiUtils counts as a double click does nothing past the log: no beacon report
        // and no activity start.
        if (!UiUtils.isDoubleClick()){
            BeaconHelper.reportUserAction("click_mine_setting");
            ToolUtil.startActivity(fragment.getActivity(), AccountInfoActivity.class);
        }
    }
}
