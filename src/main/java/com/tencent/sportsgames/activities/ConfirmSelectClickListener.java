/*
 * Confirms the multi-photo selection from a view click, returning selectedList as the img_list
 * extra with RESULT_OK and finishing MultiPhotoSelectActivity. Unlike the navigation-bar listener,
 * it carries the RejectClickAspect logic. A join-point descriptor is built once when the class
 * loads, each click logs the aspect's tag, and taps flagged by UiUtils.isDoubleClick are dropped.
 */
package com.tencent.sportsgames.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ConfirmSelectClickListener implements View.OnClickListener {
    private static final JoinPoint.StaticPart onClickStaticPart;

    static {
        // Built in the static block, so the method signature is described once per class rather
        // than once per click.
        Factory factory = new Factory("MultiPhotoSelectActivity.java", ConfirmSelectClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.activities.MultiPhotoSelectActivity$1",
                        "android.view.View", "v", "", "void"), 81);
    }

    /**
     * Purpose：单击事件处理
     */
    @Override
    public void onClick(View view) {
        // 防重复点击切面织入的逻辑
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        RejectClickAspect aspect = RejectClickAspect.aspectOf();
        ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
        Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(aspect),
                "OnClick");
        // A repeated tap returns before setResult, so a quick second tap does not set the result
        // and finish the activity again.
        if (UiUtils.isDoubleClick()) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("img_list", activity.selectedList);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    final MultiPhotoSelectActivity activity;

    /**
     * @param activity 多选照片activity
     */
    ConfirmSelectClickListener(MultiPhotoSelectActivity activity) {
        super();
        this.activity = activity;
    }

}
