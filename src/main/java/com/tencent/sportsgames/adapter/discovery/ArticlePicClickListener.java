/*
 * Opens the photo preview for an article's picture when its view is clicked, unless the click
 * counts as a double click. The static join point is built once, when the class loads, and every
 * click reuses it. Each click wraps itself in a new join point, logs "OnClick" under the aspect's
 * tag, and only then passes the action to the adapter.
 */
package com.tencent.sportsgames.adapter.discovery;

import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.model.attention.AttentionDynamicModel;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ArticlePicClickListener implements View.OnClickListener {

    /**
     * Describes the onClick execution once for all instances, so each click only builds the light
     * per-call join point from it.
     */
    private static final JoinPoint.StaticPart CLICK_JOIN_POINT;

    final DiscoveryAttentionAdapter adapter;
    final AttentionDynamicModel dynamicModel;

    static {
        Factory factory = new Factory("DiscoveryAttentionAdapter.java", ArticlePicClickListener.class);
        CLICK_JOIN_POINT = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "com.tencent.sportsgames.adapter.discovery.DiscoveryAttentionAdapter$9", "android.view.View", "v", "",
                "void"), 361);
    }

    ArticlePicClickListener(DiscoveryAttentionAdapter adapter, AttentionDynamicModel dynamicModel) {
        this.adapter = adapter;
        this.dynamicModel = dynamicModel;
    }

    @Override
    public void onClick(View v) {
        // Woven RejectClickAspect advice: log the click and ignore double clicks
        JoinPoint joinPoint = Factory.makeJP(CLICK_JOIN_POINT, this, this, v);
        RejectClickAspect aspect = RejectClickAspect.aspectOf();
        ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
        Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(aspect),
                "OnClick");
        // The double-click check gates only the preview; the log line above runs for every click,
        // including rejected ones.
        if (!UiUtils.isDoubleClick()) {
            // Starts the preview at index 0 with the article's picture;
            // dynamicModel.content.article must be non-null here or the click throws
            // NullPointerException.
            adapter.photoPreview(adapter.context, dynamicModel.content.article.pic, 0);
        }
    }
}
