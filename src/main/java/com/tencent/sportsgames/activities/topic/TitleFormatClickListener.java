/*
 * Sets edit status 2 on the box in curEditText. Past the double-click guard it makes the
 * title-section icon active, resets the common and quote icons, and reports the choice. With the
 * normal and quote listeners each setting all three icons too, the icons always show one selected
 * format.
 */
package com.tencent.sportsgames.activities.topic;

import android.view.View;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.helper.beacon.BeaconHelper;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class TitleFormatClickListener implements View.OnClickListener {
    private static final JoinPoint.StaticPart onClickStaticPart;
    final PublishActivity activity;

    static {
        Factory factory = new Factory("PublishActivity.java", TitleFormatClickListener.class);
        // The signature is built once; each click wraps it with this listener and the view in a
        // fresh join point.
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.activities.topic.PublishActivity$14",
                        "android.view.View", "v", "", "void"), 512);
    }

    @Override
    public void onClick(View view) {
        // Click guard woven in from RejectClickAspect
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        RejectClickAspect aspect = RejectClickAspect.aspectOf();
        ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
        // Logs under the aspect's tag before the guard, so rejected clicks are still logged.
        Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(aspect),
                "OnClick");
        if(UiUtils.isDoubleClick()){
            return;
        }
        // Status 2 pairs with the title icon here, as 0 and 1 pair with the common and quote icons
        // elsewhere.
        activity.curEditText.setEditTextStatus(2);
        activity.commonSectionImage.setImageResource(R.drawable.publish_common_section);
        activity.quoteSectionImage.setImageResource(R.drawable.publish_quote_section);
        activity.titleSectionImage.setImageResource(R.drawable.publish_title_section_active);
        BeaconHelper.reportUserAction("click_select_phrase_format_3");
    }

    TitleFormatClickListener(PublishActivity activity) {
        this.activity = activity;
    }
}
