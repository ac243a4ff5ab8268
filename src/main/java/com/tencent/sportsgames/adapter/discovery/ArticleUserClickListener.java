/*
 * Opens the personal page of an attention article's author when the author area is tapped. The
 * page address is UrlUtil.pgcPersonalPage with the model's user_id appended, opened through
 * OpenUrlHelper on the adapter's context. Every tap is logged, and double clicks or a missing user
 * id stop the navigation.
 */
package com.tencent.sportsgames.adapter.discovery;

import android.text.TextUtils;
import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.base.activity.BaseActivity;
import com.tencent.sportsgames.helper.OpenUrlHelper;
import com.tencent.sportsgames.model.attention.AttentionArticleModel;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;
import com.tencent.sportsgames.util.UrlUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ArticleUserClickListener implements View.OnClickListener {
    // Join point used by the click-logging aspect
    private static final JoinPoint.StaticPart onClickStaticPart;
    final DiscoveryAttentionAdapter adapter;
    final AttentionArticleModel model;

    static {
        Factory factory;
        onClickStaticPart = (factory = new Factory("DiscoveryAttentionAdapter.java", ArticleUserClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "com.tencent.sportsgames.adapter.discovery.DiscoveryAttentionAdapter$44", "android.view.View", "v", "",
                "void"), 1096);
    }

    ArticleUserClickListener(DiscoveryAttentionAdapter adapter, AttentionArticleModel model) {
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
        // Both checks must pass: a repeat tap or a null or "" user_id opens nothing. For user_id
        // "123" the opened URL is pgcPersonalPage followed by "123". model.user is dereferenced
        // without a null check, and the cast throws ClassCastException when adapter.context is not
        // a BaseActivity.
        if (!UiUtils.isDoubleClick() && !TextUtils.isEmpty(this.model.user.user_id))
            OpenUrlHelper.openActivityByUrl((BaseActivity) this.adapter.context, UrlUtil.pgcPersonalPage + this.model.user.user_id);
    }
}
