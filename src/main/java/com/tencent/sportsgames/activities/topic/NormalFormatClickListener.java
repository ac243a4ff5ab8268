/*
 * Sets edit status 0 on the box held in curEditText. Past the double-click guard it also shows the
 * common-section icon as active and the quote and title icons as inactive, then reports the
 * choice. QuoteFormatClickListener and TitleFormatClickListener do the same with statuses 1 and 2.
 * Each of the three sets all three icons, so exactly one icon is active after any of them runs.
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

class NormalFormatClickListener implements View.OnClickListener {
    private static final JoinPoint.StaticPart onClickStaticPart;
    final PublishActivity activity;

    static {
        // Built when the class loads; describes onClick for the join point created on every click.
        Factory factory = new Factory("PublishActivity.java", NormalFormatClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.activities.topic.PublishActivity$12",
                        "android.view.View", "v", "", "void"), 488);
    }

    @Override
    public void onClick(View view) {
        // Click guard woven in from RejectClickAspect
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        RejectClickAspect aspect = RejectClickAspect.aspectOf();
        ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
        // Logging happens before the double-click check, so even ignored clicks leave an "OnClick"
        // entry.
        Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(aspect),
                "OnClick");
        if(UiUtils.isDoubleClick()){
            return;
        }
        // Touches only the box in curEditText; other boxes in editLayout are not changed by this
        // call.
        activity.curEditText.setEditTextStatus(0);
        activity.commonSectionImage.setImageResource(R.drawable.publish_common_section_active);
        activity.quoteSectionImage.setImageResource(R.drawable.publish_quote_section);
        activity.titleSectionImage.setImageResource(R.drawable.publish_title_section);
        BeaconHelper.reportUserAction("click_select_phrase_format_1");
    }

    NormalFormatClickListener(PublishActivity activity) {
        this.activity = activity;
    }
}
