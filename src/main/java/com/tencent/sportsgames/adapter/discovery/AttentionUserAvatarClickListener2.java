/*
 * Opens the personal page of the user who posted an attention-feed item when the avatar is
 * clicked. Each click is first logged under the aspect's tag. It is then ignored if UiUtils flags
 * it as a double click or the poster's user id is empty. Otherwise the URL is UrlUtil.personalPage
 * with that id appended, opened from the adapter's context.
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

 class AttentionUserAvatarClickListener2 implements View.OnClickListener {
    /**
     * Describes this class's onClick execution for makeJP. It is built once in the static block.
     */
    private static final JoinPoint.StaticPart joinPointStaticPart;



    final DiscoveryAttentionAdapter adapter;
    final AttentionDynamicModel model;


    AttentionUserAvatarClickListener2(DiscoveryAttentionAdapter adapter, AttentionDynamicModel model) {
        this.adapter = adapter;
        this.model = model;

    }

    @Override
    public void onClick(View view) {

        JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(AttentionUserAvatarClickListener2.joinPointStaticPart, this, this, view);
        RejectClickAspect aspect = RejectClickAspect.aspectOf();
        ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
        Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(aspect),
                "OnClick");
        // TextUtils.isEmpty treats null and "" the same way, so a missing id opens nothing instead
        // of a page URL with no id.
        if (!UiUtils.isDoubleClick() && !TextUtils.isEmpty(model.content.user.user_id)) {
            // The cast requires the adapter's context to be a BaseActivity.
            OpenUrlHelper.openActivityByUrl((BaseActivity) adapter.context,
                    UrlUtil.personalPage + model.content.user.user_id);
        }
    }

    static {
        Factory factory = new Factory("DiscoveryAttentionAdapter.java", AttentionUserAvatarClickListener2.class);
        joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.adapter.discovery.DiscoveryAttentionAdapter$23", "android.view.View", "v", "", "void"), 584);
    }
}
