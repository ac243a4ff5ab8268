/*
 * Click handler for the WeChat binding row: it logs the click under the RejectClickAspect tag and
 * calls the activity's clickWx only when UiUtils finds no double click and ClickEffectUitl accepts
 * it for its 1000L interval.
 */
package com.tencent.sportsgames.activities.mine;

import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.util.ClickEffectUitl;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class WxClickListener implements View.OnClickListener {
    /**
     * Describes the onClick execution for the aspect; it is built once in the static block.
     */
    private static final JoinPoint.StaticPart staticPart;
    final AccountInfoActivity activity;

    static {
        Factory factory = new Factory("AccountInfoActivity.java", WxClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.activities.mine.AccountInfoActivity$4", "android.view.View", "v", "", "void"), 210);
    }

    WxClickListener(AccountInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Inlined RejectClickAspect advice: log the click and ignore repeated clicks
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, v);
        RejectClickAspect aspect = RejectClickAspect.aspectOf();
        ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
        // The log call comes first, so even rejected clicks are logged.
        Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(aspect),
                "OnClick");
        // The isWXCanClick flag set by PlatMemberCallback is not consulted here; && makes
        // ClickEffectUitl run only after the double-click check passes.
        if (!UiUtils.isDoubleClick() && ClickEffectUitl.getInstance().isEffectiveClick(1000L)) {
            this.activity.clickWx();
        }
    }
}
