/*
 * Opens the PGC personal page of the entry's toUser when tapped. The page address is
 * UrlUtil.pgcPersonalPage with content.toUser.user_id appended, opened through OpenUrlHelper using
 * the adapter's context as a BaseActivity. Every tap is logged, and repeat taps or a missing id
 * are ignored.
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

class PgcForwardUserClickListener implements View.OnClickListener {
    // Join point used by the click-logging aspect
    private static final JoinPoint.StaticPart onClickStaticPart;
    final DiscoveryAttentionAdapter adapter;
    final AttentionDynamicModel model;

    static {
        Factory factory;
        onClickStaticPart = (factory = new Factory("DiscoveryAttentionAdapter.java", PgcForwardUserClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "com.tencent.sportsgames.adapter.discovery.DiscoveryAttentionAdapter$37", "android.view.View", "v", "",
                "void"), 908);
    }

    PgcForwardUserClickListener(DiscoveryAttentionAdapter adapter, AttentionDynamicModel model) {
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
        // A null or "" toUser id blocks navigation, but content and content.toUser themselves must
        // be non-null or a NullPointerException is thrown. For id "42" the URL is pgcPersonalPage
        // followed by "42". The cast fails with ClassCastException if the context is not a
        // BaseActivity.
        if (!UiUtils.isDoubleClick() && !TextUtils.isEmpty(this.model.content.toUser.user_id))
            OpenUrlHelper.openActivityByUrl((BaseActivity) this.adapter.context, UrlUtil.pgcPersonalPage + this.model.content.toUser.user_id);
    }
}
