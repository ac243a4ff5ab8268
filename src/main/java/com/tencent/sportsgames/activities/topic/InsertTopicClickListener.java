/*
 * Opens topic selection. Past the double-click guard and the limit of three entries in
 * activity.subjectList, it calls reportOperation. It then starts SearchActivity with the current
 * list under the key "alreadySelect" and request code 10003, and reports the click. The list
 * itself is passed, not changed here.
 */
package com.tencent.sportsgames.activities.topic;

import android.os.Bundle;
import android.view.View;

import com.tencent.sportsgames.activities.common.SearchActivity;
import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.helper.beacon.BeaconHelper;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.ToolUtil;
import com.tencent.sportsgames.util.UiUtils;

import java.io.Serializable;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class InsertTopicClickListener implements View.OnClickListener {
    private static final JoinPoint.StaticPart onClickStaticPart;

    final PublishActivity activity;

    static {
        Factory factory = new Factory("PublishActivity.java", InsertTopicClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.activities.topic.PublishActivity$19",
                        "android.view.View", "v", "", "void"), 696);
    }

    @Override
    public void onClick(View view) {
        // Click guard woven in from RejectClickAspect
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        RejectClickAspect aspect = RejectClickAspect.aspectOf();
        ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
        Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(aspect),
                "OnClick");
        if(UiUtils.isDoubleClick()){
            return;
        }
        // At three or more entries the picker is not opened; with two, one more can still be
        // chosen.
        if (activity.subjectList.size() >= 3) {
            UiUtils.makeToast(activity, "抱歉，话题最多能选择三个哦");
            return;
        }
        activity.reportOperation();
        //话题选择界面
        Bundle arguments = new Bundle();
        // The cast needs the list's runtime class to be Serializable, otherwise ClassCastException
        // is thrown before SearchActivity starts.
        arguments.putSerializable("alreadySelect", (Serializable) activity.subjectList);
        // Request code 10003 lets the activity's result handling match this launch.
        ToolUtil.startActivity(activity, SearchActivity.class, arguments, 10003);
        BeaconHelper.reportUserAction("click_insert_topic");
    }

    InsertTopicClickListener(PublishActivity activity) {
        this.activity = activity;
    }
}
