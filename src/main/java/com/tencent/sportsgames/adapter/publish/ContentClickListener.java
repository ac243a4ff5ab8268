/*
 * Handles a tap on a game row of PublishSelectGameAdapter: it logs "OnClick" through the
 * RejectClickAspect tag and drops the tap when UiUtils.isDoubleClick reports a repeat. Otherwise
 * it hands the row's ForumModel to the hosting PublishSelectGameActivity's selectChannel.
 */
package com.tencent.sportsgames.adapter.publish;

import android.view.View;

import com.tencent.sportsgames.activities.topic.PublishSelectGameActivity;
import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.model.topic.ForumModel;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ContentClickListener implements View.OnClickListener {
    private static final JoinPoint.StaticPart CLICK_STATIC_PART;
    final PublishSelectGameAdapter adapter;
    /**
     * Captured when the row is bound, so a rebind creates a new listener that holds the new model.
     */
    final ForumModel model;

    // AspectJ join point describing the onClick execution
    static {
        Factory factory = new Factory("PublishSelectGameAdapter.java", ContentClickListener.class);
        CLICK_STATIC_PART = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "com.tencent.sportsgames.adapter.publish.PublishSelectGameAdapter$2", "android.view.View", "v", "",
                "void"), 109);
    }

    @Override
    public void onClick(View view)
    {
        // The join point pairs the shared static part with this listener and the clicked view.
        JoinPoint joinPoint = Factory.makeJP(CLICK_STATIC_PART, this, this, view);
        RejectClickAspect aspect = RejectClickAspect.aspectOf();
        ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
        Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(aspect),
                "OnClick");
        if (!UiUtils.isDoubleClick())
        {
            // Only an adapter created with a PublishSelectGameActivity context reacts; any other
            // context, including null, makes the click do nothing after logging.
            if (adapter.context instanceof PublishSelectGameActivity)
            {
                ((PublishSelectGameActivity) adapter.context).selectChannel(model);
            }
        }
    }
    
    ContentClickListener(final PublishSelectGameAdapter adapter, final ForumModel model) {
        this.adapter = adapter;
        this.model = model;
    }
}
