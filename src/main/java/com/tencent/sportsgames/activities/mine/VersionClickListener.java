/*
 * Click handler for the version row. After logging under the RejectClickAspect tag and rejecting
 * double clicks, it either opens the update prompt or shows a toast saying the app is current.
 * Unlike the other row listeners, it has no ClickEffectUitl check.
 */
package com.tencent.sportsgames.activities.mine;

import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.helper.VersionHelper;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class VersionClickListener implements View.OnClickListener {
    /**
     * Join point description for onClick, built once per class.
     */
    private static final JoinPoint.StaticPart staticPart;
    final AccountInfoActivity activity;

    static {
        Factory factory = new Factory("AccountInfoActivity.java", VersionClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.activities.mine.AccountInfoActivity$8", "android.view.View", "v", "", "void"), 249);
    }

    VersionClickListener(AccountInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Inlined RejectClickAspect advice: log the click and ignore repeated clicks
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, v);
        RejectClickAspect aspect = RejectClickAspect.aspectOf();
        ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
        Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(aspect),
                "OnClick");
        if (!UiUtils.isDoubleClick()) {
            // The update prompt needs both a stored version model and the need-update flag. A null
            // model or a false flag each fall through to the already-latest toast, and the return
            // keeps that toast from following the prompt.
            if (VersionHelper.getInstance().getVersionModel() != null && VersionHelper.getInstance().getIsNeedUpdate()) {
                VersionHelper.getInstance().notifyUpdate(this.activity, VersionHelper.getInstance().getVersionModel());
                return;
            }
            UiUtils.makeToast(this.activity, "当前已经是最新版本");
        }
    }
}
