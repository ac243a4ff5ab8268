/*
 * Opens the PGC personal page of the user a followed item is addressed to (`toUser`) when the view
 * is tapped. Each click first logs through `RejectClickAspect`'s tag, then drops repeated taps,
 * then skips items without a target user id. Only after those checks does it open
 * `UrlUtil.pgcPersonalPage` plus that id from the adapter's context.
 */
package com.tencent.sportsgames.adapter.discovery;

import android.text.TextUtils;
import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.base.activity.BaseActivity;
import com.tencent.sportsgames.helper.OpenUrlHelper;
import com.tencent.sportsgames.model.attention.AttentionDynamicModel;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;
import com.tencent.sportsgames.util.UrlUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class AttentionPgcPersonalPageClickListener implements View.OnClickListener {

    /**
     * Built once in the static initializer. Each click pairs it with the runtime objects in
     * `Factory.makeJP`.
     */
    private static final JoinPoint.StaticPart ON_CLICK_JOIN_POINT;

    final DiscoveryAttentionAdapter adapter;
    /**
     * Captured when the listener is created, so a click acts on this model even if the row is
     * later rebound.
     */
    final AttentionDynamicModel model;

    static {
        Factory factory = new Factory("DiscoveryAttentionAdapter.java", AttentionPgcPersonalPageClickListener.class);
        ON_CLICK_JOIN_POINT = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                        "com.tencent.sportsgames.adapter.discovery.DiscoveryAttentionAdapter$30", "android.view.View", "v", "",
                        "void"), 755);
    }

    AttentionPgcPersonalPageClickListener(DiscoveryAttentionAdapter adapter, AttentionDynamicModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        // Woven RejectClickAspect advice: logs the click before the handler body runs
        JoinPoint joinPoint = Factory.makeJP(ON_CLICK_JOIN_POINT, this, this, v);
        RejectClickAspect aspect = RejectClickAspect.aspectOf();
        ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
        // Runs before the guards, so every tap is logged, including ones that are then rejected.
        Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(aspect),
                "OnClick");

        if (UiUtils.isDoubleClick()) {
            return;
        }

        // `isEmpty` is true for both null and "", so navigation happens only with a real id.
        // `content` and `toUser` are read without checks and must be set.
        if (TextUtils.isEmpty(model.content.toUser.user_id)) {
            return;
        }

        // With user_id "123" the URL is `pgcPersonalPage` followed by "123". The cast requires
        // `adapter.context` to be a `BaseActivity`.
        OpenUrlHelper.openActivityByUrl(((BaseActivity)adapter.context), UrlUtil.pgcPersonalPage + model.content.toUser.user_id);
    }
}
