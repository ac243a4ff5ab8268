/*
 * Handles a click on the add-image cell of PublishPicAdapter by asking the hosting
 * PublishPicActivity to add an image. onClick builds a join point from the static part prepared in
 * the static block, logs "OnClick" under the RejectClickAspect tag, and then hands off to the
 * private OnClick, which drops repeated clicks.
 */
package com.tencent.sportsgames.adapter.topic;

import android.view.View;

import com.tencent.sportsgames.activities.topic.PublishPicActivity;
import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class AddImageClickListener implements View.OnClickListener {

    // Join point for the click-rejection aspect woven into onClick
    private static final JoinPoint.StaticPart joinPointStaticPart;

    /**
     * Only the adapter's context is used here, and it must be a PublishPicActivity or the cast in
     * OnClick throws ClassCastException.
     */
    final PublishPicAdapter adapter;

    static {
        Factory factory = new Factory("PublishPicAdapter.java", AddImageClickListener.class);
        joinPointStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.adapter.topic.PublishPicAdapter$1",
                "android.view.View", "v", "", "void"), 74);
    }

    AddImageClickListener(PublishPicAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, v);
        RejectClickAspect aspect = RejectClickAspect.aspectOf();
        ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
        Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(aspect),
                "OnClick");
        OnClick();
    }

    private void OnClick(){
        // Returns without acting whenever UiUtils.isDoubleClick() reports true, so a quick second
        // tap does not call addImageClick again.
        if (UiUtils.isDoubleClick()){
            return;
        }
        ((PublishPicActivity) adapter.context).addImageClick();
    }

}
