/*
 * Opens the PGC personal page of the entry's toUser when tapped. The page address is
 * UrlUtil.pgcPersonalPage followed by content.toUser.user_id, opened through OpenUrlHelper with
 * the adapter's context cast to BaseActivity. Each tap is logged, and nothing opens for a repeat
 * tap or an empty id.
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

class PgcToUserClickListener implements View.OnClickListener {
    // Join point used by the click-logging aspect
    private static final JoinPoint.StaticPart onClickStaticPart;
    final DiscoveryAttentionAdapter adapter;
    final AttentionDynamicModel model;

    static {
        Factory factory;
        onClickStaticPart = (factory = new Factory("DiscoveryAttentionAdapter.java", PgcToUserClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "com.tencent.sportsgames.adapter.discovery.DiscoveryAttentionAdapter$36", "android.view.View", "v", "",
                "void"), 899);
    }

    PgcToUserClickListener(DiscoveryAttentionAdapter adapter, AttentionDynamicModel model) {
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
        // A null or "" user_id skips navigation, but null content or toUser throws
        // NullPointerException. For id "7" the URL is pgcPersonalPage + "7". A context that is not
        // a BaseActivity causes ClassCastException.
        if (!UiUtils.isDoubleClick() && !TextUtils.isEmpty(this.model.content.toUser.user_id))
            OpenUrlHelper.openActivityByUrl((BaseActivity) this.adapter.context, UrlUtil.pgcPersonalPage + this.model.content.toUser.user_id);
    }
}
