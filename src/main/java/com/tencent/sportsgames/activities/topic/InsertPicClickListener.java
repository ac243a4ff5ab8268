/*
 * Opens the add-image menu. A double click or an image count already at 9 stops it, with nothing
 * reported. Otherwise the keyboard is closed and the AddImgPopWindow in activity.mAddImgPW is
 * shown anchored to mNavBar; it is created on first use and kept. PhotoMenuClickListener
 * implements this popup's menu callback and applies the same limit of 9 when picking.
 */
package com.tencent.sportsgames.activities.topic;

import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.helper.beacon.BeaconHelper;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;
import com.tencent.sportsgames.widget.popwindow.AddImgPopWindow;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class InsertPicClickListener implements View.OnClickListener {
    private static final JoinPoint.StaticPart onClickStaticPart;
    final PublishActivity activity;

    static {
        Factory factory = new Factory("PublishActivity.java", InsertPicClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.activities.topic.PublishActivity$15",
                        "android.view.View", "v", "", "void"), 524);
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
        // With 8 images the menu still opens, and PhotoMenuClickListener then caps the gallery
        // pick at 9 minus the count, here 1.
        if (activity.getImageCount() >= 9) {
            UiUtils.makeToast(activity, "抱歉，您最多可以上传9张图片哦");
            return;
        }
        activity.closeImm();
        // Created once with only the activity, then reused for later clicks.
        if (activity.mAddImgPW == null) {
            activity.mAddImgPW = new AddImgPopWindow(activity);
        }
        activity.mAddImgPW.show(activity.mNavBar);
        BeaconHelper.reportUserAction("click_insert_pic");
    }

    InsertPicClickListener(PublishActivity activity) {
        this.activity = activity;
    }
}
