/*
 * Opens the personal page of the item's author (`content.user`) when the view is tapped. Every
 * click is first logged with `RejectClickAspect`'s tag. Repeated taps are then discarded, and so
 * are items whose author id is null or empty. Otherwise `UrlUtil.personalPage` plus the id is
 * opened from the adapter's context.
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

class AttentionUserClickListener2 implements View.OnClickListener {

    /**
     * Static join-point description created once per class and combined with `this` and the view
     * on each click.
     */
    private static final JoinPoint.StaticPart ON_CLICK_JOIN_POINT;

    final DiscoveryAttentionAdapter adapter;
    /**
     * The model bound when the listener was made; clicks never look up the current row.
     */
    final AttentionDynamicModel model;

    static {
        Factory factory = new Factory("DiscoveryAttentionAdapter.java", AttentionUserClickListener2.class);
        ON_CLICK_JOIN_POINT = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                        "com.tencent.sportsgames.adapter.discovery.DiscoveryAttentionAdapter$3", "android.view.View", "v", "",
                        "void"), 311);
    }

    AttentionUserClickListener2(DiscoveryAttentionAdapter adapter, AttentionDynamicModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        // Woven RejectClickAspect advice: logs the click before the handler body runs
        JoinPoint joinPoint = Factory.makeJP(ON_CLICK_JOIN_POINT, this, this, v);
        RejectClickAspect aspect = RejectClickAspect.aspectOf();
        ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
        // Logging comes before the double-click check, so rejected taps still appear in the log.
        Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(aspect),
                "OnClick");

        if (UiUtils.isDoubleClick()) {
            return;
        }

        // Null or empty author id returns quietly. `content` and `user` are dereferenced without
        // checks.
        if(TextUtils.isEmpty(model.content.user.user_id)) {
            return;
        }
        // For user_id "42" the target is `personalPage` + "42". `adapter.context` must be a
        // `BaseActivity` for the cast to hold.
        OpenUrlHelper.openActivityByUrl(((BaseActivity)adapter.context), UrlUtil.personalPage + model.content.user.user_id);
    }
}
