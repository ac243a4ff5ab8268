/*
 * Opens a followed item author's personal page on click, through the same sequence as the other
 * attention listeners. The sequence is: log with `RejectClickAspect`'s tag, ignore a repeated tap,
 * and ignore an author id that is null or empty. Otherwise it navigates to `UrlUtil.personalPage`
 * plus the id via `OpenUrlHelper`, from the adapter's context cast to `BaseActivity`.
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

class AttentionUserPageRepeatClickListener implements View.OnClickListener {

    /**
     * One static join-point description per class, joined with the runtime objects at each click.
     */
    private static final JoinPoint.StaticPart ON_CLICK_JOIN_POINT;

    final DiscoveryAttentionAdapter adapter;
    /**
     * Model held from construction; the click reads its author id, not the row's current data.
     */
    final AttentionDynamicModel model;

    static {
        Factory factory = new Factory("DiscoveryAttentionAdapter.java", AttentionUserPageRepeatClickListener.class);
        ON_CLICK_JOIN_POINT = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                        "com.tencent.sportsgames.adapter.discovery.DiscoveryAttentionAdapter$29", "android.view.View", "v", "",
                        "void"), 746);
    }

    AttentionUserPageRepeatClickListener(DiscoveryAttentionAdapter adapter, AttentionDynamicModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        // Woven RejectClickAspect advice: logs the click before the handler body runs
        JoinPoint joinPoint = Factory.makeJP(ON_CLICK_JOIN_POINT, this, this, v);
        RejectClickAspect aspect = RejectClickAspect.aspectOf();
        ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
        // Placed ahead of the guards, so even discarded repeated taps are logged.
        Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(aspect),
                "OnClick");

        if (UiUtils.isDoubleClick()) {
            return;
        }

        // An id that is null or "" ends the click. `content.user` itself is read unchecked and
        // must exist.
        if (TextUtils.isEmpty(model.content.user.user_id)) {
            return;
        }

        // With user_id "88" this opens `personalPage` followed by "88". `adapter.context` must be
        // a `BaseActivity`.
        OpenUrlHelper.openActivityByUrl(((BaseActivity)adapter.context), UrlUtil.personalPage + model.content.user.user_id);
    }
}
