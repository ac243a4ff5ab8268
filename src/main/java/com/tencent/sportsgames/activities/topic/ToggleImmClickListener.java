/*
 * Click handler on the publish screen that toggles the soft keyboard and reports a
 * click_expand_keyboard user action. Each click is first logged under RejectClickAspect's tag,
 * then UiUtils.isDoubleClick decides whether the toggle and the report run.
 */
package com.tencent.sportsgames.activities.topic;

import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.helper.beacon.BeaconHelper;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ToggleImmClickListener implements View.OnClickListener {
    /**
     * Join point description built once at class load. Each click wraps it, together with this
     * listener and the view, into a new join point.
     */
    private static final JoinPoint.StaticPart onClickStaticPart;
    final PublishActivity activity;

    static {
        Factory factory = new Factory("PublishActivity.java", ToggleImmClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.activities.topic.PublishActivity$9",
                        "android.view.View", "v", "", "void"), 446);
    }

    // Inlined RejectClickAspect advice: repeated clicks in quick succession are ignored.
    @Override
    public void onClick(View view) {
        JoinPoint makeJP = Factory.makeJP(onClickStaticPart, this, this, view);
        RejectClickAspect aspectOf = RejectClickAspect.aspectOf();
        ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) makeJP;
        Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(aspectOf),
                "OnClick");
        if (!UiUtils.isDoubleClick()) {
            this.activity.toggleImm();
            // Sent only when the toggle ran, so clicks filtered by isDoubleClick are not counted.
            BeaconHelper.reportUserAction("click_expand_keyboard");
        }
    }

    ToggleImmClickListener(PublishActivity activity) {
        this.activity = activity;
    }
}
