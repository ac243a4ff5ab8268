/*
 * Opens the privacy policy web page when the bound view is clicked, unless UiUtils reports the tap
 * as a double click. Each click builds a join point from the descriptor made once in the static
 * block, reads the click aspect's log tag and logs the click. It then passes the fragment's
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

class PrivacyPolicyClickListener implements View.OnClickListener {
    final SettingFragment settingFragment;

    private static final JoinPoint.StaticPart clickJoinPoint;

    static {
        Factory factory = new Factory("SettingFragment.java", PrivacyPolicyClickListener.class);
        // The descriptor names a public void onClick with one View parameter and is shared by all
        // clicks.
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.fragment.mine.SettingFragment$5", "android.view.View", "v", "", "void"), 176);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        RejectClickAspect aspect = RejectClickAspect.aspectOf();
        ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
        String tag = RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(aspect);
        Logger.log(tag,"OnClick");
        if (!UiUtils.isDoubleClick()) {
               // Opening requires the fragment's context to be a BaseActivity; another context
               // type fails the cast.
               OpenUrlHelper.openActivityByUrl((BaseActivity)settingFragment.getContext(), "https://policy.example/");
        }
    }

    /**
     * The fragment is kept only to reach its context when a click arrives.
     */
    PrivacyPolicyClickListener(SettingFragment settingFragment) {
        this.settingFragment = settingFragment;
    }
}
