/*
 * Click handler for the cache row: it logs the click under the RejectClickAspect tag, drops double
 * clicks, and asks the activity for the clear-cache confirmation only when the cache label is not
 * "0.0KB".
 */
package com.tencent.sportsgames.activities.mine;

import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ClearCacheClickListener implements View.OnClickListener {
    /**
     * Describes the onClick execution for the aspect; it is built once in the static block and
     * shared by every instance.
     */
    private static final JoinPoint.StaticPart staticPart;
    final AccountInfoActivity activity;

    static {
        Factory factory = new Factory("AccountInfoActivity.java", ClearCacheClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.activities.mine.AccountInfoActivity$7", "android.view.View", "v", "", "void"), 239);
    }

    ClearCacheClickListener(AccountInfoActivity activity) {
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
        // "0.0KB" is the exact text ClearCacheDialogListener writes after clearing, so once the
        // cache is cleared, further clicks open no dialog until the label changes.
        if (!UiUtils.isDoubleClick() && !this.activity.cache.getText().toString().equals("0.0KB")) {
            this.activity.popClearConfirmDialog();
        }
    }
}
