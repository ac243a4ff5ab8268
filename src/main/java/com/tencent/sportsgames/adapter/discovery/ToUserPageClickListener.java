/*
 * Opens the profile of the item's target user, content.toUser, when clicked. After the aspect's
 * click log, double clicks and an empty target id are ignored. Otherwise the target's user_type
 * chooses the page. "PGC" accounts go to UrlUtil.pgcPersonalPage plus the id, and every other type
 * goes to UrlUtil.personalPage plus the id. Both open from the adapter's context, which is cast to
 * BaseActivity.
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

class ToUserPageClickListener implements View.OnClickListener {
    /**
     * Describes onClick for makeJP. It is built once in the static block.
     */
    private static final JoinPoint.StaticPart joinPointStaticPart;



    final DiscoveryAttentionAdapter adapter;
    final AttentionDynamicModel model;




    ToUserPageClickListener(DiscoveryAttentionAdapter adapter, AttentionDynamicModel model) {
        this.adapter = adapter;
        this.model = model;

    }

    @Override
    public void onClick(View view) {

        JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(ToUserPageClickListener.joinPointStaticPart, this, this, view);
        RejectClickAspect aspect = RejectClickAspect.aspectOf();
        ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
        Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(aspect),
                "OnClick");
        // The check uses the target user's id, not the poster's. A null or empty id opens nothing.
        if (!UiUtils.isDoubleClick() && !TextUtils.isEmpty(model.content.toUser.user_id)) {
            // PGC accounts have their own profile page
            if (model.content.toUser.user_type.equals("PGC")) {
                OpenUrlHelper.openActivityByUrl((BaseActivity) adapter.context,
                        UrlUtil.pgcPersonalPage + model.content.toUser.user_id);
                // Returning here keeps the ordinary personal page from opening on top of the PGC
                // page.
                return;
            }
            OpenUrlHelper.openActivityByUrl((BaseActivity) adapter.context,
                    UrlUtil.personalPage + model.content.toUser.user_id);
        }
    }

    static {
        Factory factory = new Factory("DiscoveryAttentionAdapter.java", ToUserPageClickListener.class);
        joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.adapter.discovery.DiscoveryAttentionAdapter$20", "android.view.View", "v", "", "void"), 521);
    }
}
