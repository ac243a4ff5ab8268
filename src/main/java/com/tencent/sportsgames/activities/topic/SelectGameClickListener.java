/*
 * Click handler in PublishPicActivity that opens PublishSelectGameActivity with request code
 * 10001, so the forum picked there comes back through the activity result. Each click is logged
 * under RejectClickAspect's tag before UiUtils.isDoubleClick decides whether the launch happens.
 */
package com.tencent.sportsgames.activities.topic;

import android.os.Bundle;
import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.ToolUtil;
import com.tencent.sportsgames.util.UiUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SelectGameClickListener implements View.OnClickListener {
    /**
     * Static description of the onClick join point, built once when the class loads and reused for
     * each click.
     */
    private static final JoinPoint.StaticPart onClickStaticPart;
    final PublishPicActivity activity;

    static {
        Factory factory = new Factory("PublishPicActivity.java", SelectGameClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.activities.topic.PublishPicActivity$10",
                        "android.view.View", "v", "", "void"), 427);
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
            // The bundle is empty because the picker needs no input. It answers through
            // selectChannel with RESULT_OK and the "channel" extra.
            ToolUtil.startActivity(this.activity, PublishSelectGameActivity.class, new Bundle(), 10001);
        }
    }

    SelectGameClickListener(PublishPicActivity activity) {
        this.activity = activity;
    }
}
