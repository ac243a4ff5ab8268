/*
 * Toggles the privacy consent checkbox on LoginActivity. Each accepted tap flips activity.isCheck,
 * swaps the checkbox background and saves the same value to is_know_privacy, so the screen and the
 * saved flag change together. Repeated taps caught by UiUtils are dropped after the click is
 * logged with RejectClickAspect's tag.
 */
package com.tencent.sportsgames.activities;

import android.view.View;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.cache.preference.SharedPreferencesUtil;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PrivacyCheckClickListener implements View.OnClickListener {
    private static final JoinPoint.StaticPart onClickStaticPart;
    final LoginActivity activity;

    static {
        // Built once per class load. The signature names LoginActivity$1, so each click's join
        // point describes that onClick.
        Factory factory = new Factory("LoginActivity.java", PrivacyCheckClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.activities.LoginActivity$1",
                        "android.view.View", "v", "", "void"), 194);
    }

    PrivacyCheckClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Woven double-click guard of RejectClickAspect
        JoinPoint point = Factory.makeJP(onClickStaticPart, this, this, v);
        RejectClickAspect aspect = RejectClickAspect.aspectOf();
        ProceedingJoinPoint proceedingPoint = (ProceedingJoinPoint) point;
        Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(aspect),
                "OnClick");
        // A dropped repeat leaves isCheck, the drawable and the preference untouched, so a fast
        // double tap does not flip the box twice back to where it started.
        if (UiUtils.isDoubleClick()) {
            return;
        }

        // The branch reads isCheck, not the preference. Example: isCheck false gives the
        // checkbox_chosen drawable, isCheck becomes true and true is saved.
        if (!activity.isCheck) {
            activity.privacyCheckBox.setBackgroundResource(R.drawable.checkbox_chosen);
            activity.isCheck = true;
            SharedPreferencesUtil.getInstance().saveBoolean("is_know_privacy", true);
        } else {
            activity.privacyCheckBox.setBackgroundResource(R.drawable.checkbox_portal);
            activity.isCheck = false;
            // Unchecking saves false, which clears consent saved earlier by any path, such as the
            // login dialog or the agreement screen.
            SharedPreferencesUtil.getInstance().saveBoolean("is_know_privacy", false);
        }
    }
}
