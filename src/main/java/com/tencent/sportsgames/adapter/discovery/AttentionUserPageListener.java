/*
 * Opens the profile page of the author of a dynamic item from a tap on the user area. The tap is
 * logged through RejectClickAspect and dropped if UiUtils.isDoubleClick flags it. Otherwise
 * model.content.user.user_id, if present, is appended to UrlUtil.personalPage and opened through
 * OpenUrlHelper using the adapter's context as a BaseActivity.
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

class AttentionUserPageListener implements View.OnClickListener {

    // join point of the click guard from RejectClickAspect
    private static final JoinPoint.StaticPart joinPointStaticPart;

    static {
        Factory factory;
        // Made once when the class loads; each onClick pairs it with the clicked view in a new
        // JoinPoint.
        joinPointStaticPart = (factory = new Factory("DiscoveryAttentionAdapter.java",AttentionUserPageListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1","onClick",
                "com.tencent.sportsgames.adapter.discovery.DiscoveryAttentionAdapter$34","android.view.View","v","",
                "void"),881);
    }

    final DiscoveryAttentionAdapter adapter;
    final AttentionDynamicModel model;

    /**
     * References are kept as given. onClick reads model.content.user.user_id directly, so content
     * and user must not be null.
     */
    AttentionUserPageListener(DiscoveryAttentionAdapter adapter,AttentionDynamicModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart,this,this,view);
        RejectClickAspect aspect = RejectClickAspect.aspectOf();
        ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint)joinPoint;
        Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(aspect),"OnClick");
        if (UiUtils.isDoubleClick())
            return;
        // TextUtils.isEmpty covers both null and "", so the click ends here without navigating
        // when no id is present.
        if (TextUtils.isEmpty(model.content.user.user_id))
            return;
        // Throws ClassCastException unless adapter.context is a BaseActivity. Example: user_id
        // "abc" yields UrlUtil.personalPage + "abc".
        OpenUrlHelper.openActivityByUrl((BaseActivity)adapter.context,UrlUtil.personalPage + model.content.user.user_id);
    }

}
