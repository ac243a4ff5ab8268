/*
 * Toggles the section-format panel. An open panel is hidden and its addSection icon reset. A
 * closed one is shown at once, or, if the soft keyboard is up, after closing the keyboard and
 * waiting 500 ms through ShowSectionRunnable2.
 */
package com.tencent.sportsgames.activities.topic;

import android.os.Handler;
import android.view.View;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.helper.beacon.BeaconHelper;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SectionToggleClickListener2 implements View.OnClickListener {
    private static final JoinPoint.StaticPart onClickStaticPart;
    final PublishActivity activity;

    static {
        Factory factory = new Factory("PublishActivity.java", SectionToggleClickListener2.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.activities.topic.PublishActivity$11",
                        "android.view.View", "v", "", "void"), 463);
    }

    @Override
    public void onClick(View view) {
        // Click guard woven in from RejectClickAspect
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        RejectClickAspect aspect = RejectClickAspect.aspectOf();
        ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
        Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(aspect),
                "OnClick");
        if (UiUtils.isDoubleClick()) {
            return;
        }
        // Visibility is the only toggle state; INVISIBLE or GONE both count as closed and lead to
        // showing.
        if (activity.sectionLayout.getVisibility() == View.VISIBLE) {
            activity.sectionLayout.setVisibility(View.GONE);
            activity.addSection.setImageResource(R.drawable.publish_section);
        } else {
            // While the keyboard is up the panel is not shown at once; closing is requested and
            // the panel appears 500 ms later on a Handler of the current thread's Looper.
            if (activity.isSoftShowing()) {
                activity.closeImm();
                new Handler().postDelayed(new ShowSectionRunnable2(this), 500);
            } else {
                activity.sectionLayout.setVisibility(View.VISIBLE);
                activity.addSection.setImageResource(R.drawable.publish_section_active);
            }
        }
        // Reported for every click past the double-click guard, whichever way the panel toggled.
        BeaconHelper.reportUserAction("click_select_phrase_format");
    }

    SectionToggleClickListener2(PublishActivity activity) {
        this.activity = activity;
    }
}
