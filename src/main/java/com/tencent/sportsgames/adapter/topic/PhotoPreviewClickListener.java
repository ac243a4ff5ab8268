/*
 * Opens a preview of one picture in PublishPicAdapter when its thumbnail is clicked. onClick
 * builds a join point from the static part, logs "OnClick" under the RejectClickAspect tag, and
 * delegates to the private OnClick. OnClick ignores repeated clicks and passes the adapter's whole
 * data list, plus this item's index, to the hosting BaseActivity.
 */
package com.tencent.sportsgames.adapter.topic;

import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.base.activity.BaseActivity;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PhotoPreviewClickListener implements View.OnClickListener {

    // Join point for the click-rejection aspect woven into onClick
    private static final JoinPoint.StaticPart joinPointStaticPart;

    /**
     * Fixed when the listener is created and not re-read from a holder at click time, so the
     * listener must be replaced if the item's index changes.
     */
    final int position;
    final PublishPicAdapter adapter;

    static {
        Factory factory = new Factory("PublishPicAdapter.java", PhotoPreviewClickListener.class);
        joinPointStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.adapter.topic.PublishPicAdapter$2",
                "android.view.View", "v", "", "void"), 82);
    }

    PhotoPreviewClickListener(PublishPicAdapter adapter, int position){
        this.adapter = adapter;
        this.position = position;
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
        // A click that UiUtils.isDoubleClick() reports as repeated is dropped, and no preview
        // opens.
        if (UiUtils.isDoubleClick()){
            return;
        }
        ((BaseActivity) adapter.context).photoPreview(adapter.context, adapter.data, position);
    }

}
