/*
 * Opens the insert-link popup from the toolbar. After the double-click guard and the getCount()
 * limit of 2000, it closes the keyboard and shows the AddLinkPopWindow held in
 * activity.mLinkImgPW, anchored to mNavBar. The popup is created on first use and reused
 * afterwards. LinkPopWindowListener handles its confirm and cancel buttons, and
 * LinkDismissListener closes the keyboard shortly after it is dismissed.
 */
package com.tencent.sportsgames.activities.topic;

import android.view.View;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.helper.beacon.BeaconHelper;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;
import com.tencent.sportsgames.widget.popwindow.AddLinkPopWindow;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class InsertLinkClickListener implements View.OnClickListener {
    private static final JoinPoint.StaticPart onClickStaticPart;
    final PublishActivity activity;

    static {
        Factory factory = new Factory("PublishActivity.java", InsertLinkClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.activities.topic.PublishActivity$16",
                        "android.view.View", "v", "", "void"), 541);
    }

    @Override
    public void onClick(View view) {
        // Click guard woven in from RejectClickAspect
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        RejectClickAspect aspect = RejectClickAspect.aspectOf();
        ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
        // Logs "OnClick" under the aspect's tag before any check, so rejected clicks are logged
        // too.
        Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(aspect),
                "OnClick");
        if(UiUtils.isDoubleClick()){
            return;
        }
        if (activity.getCount() >= 2000) {
            UiUtils.makeToast(activity, "抱歉，您的篇幅过长，不能增加内容了~");
            return;
        }
        activity.closeImm();
        // Listeners are attached only when the popup is created, so the same popup and listener
        // pair serves every later click.
        if (activity.mLinkImgPW == null) {
            activity.mLinkImgPW = new AddLinkPopWindow(activity, R.style.share_pic_pop);
            activity.mLinkImgPW.setOnClickListener(new LinkPopWindowListener(this));
            activity.mLinkImgPW.setOnDismissListener(new LinkDismissListener(this));
        }
        activity.mLinkImgPW.show(activity.mNavBar);
        // Reported only when the popup was shown; both early returns skip it.
        BeaconHelper.reportUserAction("click_insert_hyperlink");
    }

    InsertLinkClickListener(PublishActivity activity) {
        this.activity = activity;
    }
}
