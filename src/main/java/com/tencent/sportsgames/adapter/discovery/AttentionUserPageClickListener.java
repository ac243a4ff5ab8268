/*
 * Opens the author's personal page for a followed item when its view is clicked. Like the other
 * attention listeners, it logs every click with the aspect's tag and returns early on a repeated
 * tap. It also returns early when `content.user.user_id` is null or empty. Otherwise it passes
 * `UrlUtil.personalPage` plus that id to `OpenUrlHelper` using the adapter's context.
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

class AttentionUserPageClickListener implements View.OnClickListener {

    /**
     * Shared by all instances; each click wraps it with the current target and view.
     */
    private static final JoinPoint.StaticPart ON_CLICK_JOIN_POINT;

    final DiscoveryAttentionAdapter adapter;
    /**
     * Fixed at construction, so the page opened is that of the model the row had then.
     */
    final AttentionDynamicModel model;

    static {
        Factory factory = new Factory("DiscoveryAttentionAdapter.java", AttentionUserPageClickListener.class);
        ON_CLICK_JOIN_POINT = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                        "com.tencent.sportsgames.adapter.discovery.DiscoveryAttentionAdapter$28", "android.view.View", "v", "",
                        "void"), 737);
    }

    AttentionUserPageClickListener(DiscoveryAttentionAdapter adapter, AttentionDynamicModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        // Woven RejectClickAspect advice: logs the click before the handler body runs
        JoinPoint joinPoint = Factory.makeJP(ON_CLICK_JOIN_POINT, this, this, v);
        RejectClickAspect aspect = RejectClickAspect.aspectOf();
        ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
        // Logged before any guard, so every click leaves a log line.
        Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(aspect),
                "OnClick");

        if (UiUtils.isDoubleClick()) {
            return;
        }

        // `TextUtils.isEmpty` covers both null and "", so no URL is built from the bare prefix.
        // `content` and `user` must be non-null.
        if (TextUtils.isEmpty(model.content.user.user_id)) {
            return;
        }

        // For user_id "7" the URL is `personalPage` + "7". Requires `adapter.context` to be a
        // `BaseActivity`.
        OpenUrlHelper.openActivityByUrl(((BaseActivity)adapter.context), UrlUtil.personalPage + model.content.user.user_id);
    }
}
