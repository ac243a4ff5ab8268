/*
 * Opens the software contract web page when the bound view is clicked, ignoring a tap that UiUtils
 * reports as a double click. Each click builds a join point from the descriptor made once in the
 * static block, reads the click aspect's log tag and logs the click. It then hands the fragment's
 * context to OpenUrlHelper.
 */
package com.tencent.sportsgames.fragment.mine;

import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.base.activity.BaseActivity;
import com.tencent.sportsgames.helper.OpenUrlHelper;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ContractClickListener implements View.OnClickListener {
    final SettingFragment settingFragment;

    private static final JoinPoint.StaticPart clickJoinPoint;

    static {
        Factory factory = new Factory("SettingFragment.java", ContractClickListener.class);
        // The descriptor records the execution of a public void onClick taking one View, so every
        // click reuses it instead of building a new signature.
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.fragment.mine.SettingFragment$6", "android.view.View", "v", "", "void"), 182);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        RejectClickAspect aspect = RejectClickAspect.aspectOf();
        ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
        String tag = RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(aspect);
        Logger.log(tag,"OnClick");
        // The cast assumes the fragment's context is a BaseActivity; any other context type makes
        // this throw ClassCastException.
        if (!UiUtils.isDoubleClick()) {            OpenUrlHelper.openActivityByUrl((BaseActivity)settingFragment.getContext(), "https://terms.example/contract_software.shtml");
        }
    }

    /**
     * Holds the fragment only to reach its context at click time.
     */
    ContractClickListener(SettingFragment settingFragment) {
        this.settingFragment = settingFragment;
    }
}
