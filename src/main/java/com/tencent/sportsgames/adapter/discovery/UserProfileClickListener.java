/*
 * Opens a personal page for the user who posted a dynamic entry. Unlike the PGC listeners, it
 * appends content.user.user_id to UrlUtil.personalPage and not to pgcPersonalPage. The URL is
 * opened through OpenUrlHelper with the adapter's context as a BaseActivity, after the tap is
 * logged and checked against UiUtils.isDoubleClick.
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

class UserProfileClickListener implements View.OnClickListener {
    // Join point used by the click-logging aspect
    private static final JoinPoint.StaticPart onClickStaticPart;
    final DiscoveryAttentionAdapter adapter;
    final AttentionDynamicModel model;

    static {
        Factory factory;
        onClickStaticPart = (factory = new Factory("DiscoveryAttentionAdapter.java", UserProfileClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "com.tencent.sportsgames.adapter.discovery.DiscoveryAttentionAdapter$4", "android.view.View", "v", "",
                "void"), 320);
    }

    UserProfileClickListener(DiscoveryAttentionAdapter adapter, AttentionDynamicModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        RejectClickAspect aspect = RejectClickAspect.aspectOf();
        ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
        Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(aspect),
                "OnClick");
        // Nothing opens for a repeat tap or a null or "" user_id. model.content and content.user
        // must be non-null, and adapter.context must be a BaseActivity for the cast to succeed.
        // For id "99" the URL is personalPage followed by "99".
        if (!UiUtils.isDoubleClick() && !TextUtils.isEmpty(this.model.content.user.user_id))
            OpenUrlHelper.openActivityByUrl((BaseActivity) this.adapter.context, UrlUtil.personalPage + this.model.content.user.user_id);
    }
}
