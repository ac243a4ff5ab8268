/*
 * Opens the personal page of the user a dynamic was addressed to, building the URL as
 * UrlUtil.personalPage followed by that user's id. The listener keeps the whole model and reads
 * the id at click time, so the page it opens follows the model's state at the moment of the click.
 * Navigation goes through OpenUrlHelper with the adapter's context as the activity.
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

class PersonalPageClickListener implements View.OnClickListener {

    private static final JoinPoint.StaticPart CLICK_JOIN_POINT;

    final DiscoveryAttentionAdapter adapter;
    /**
     * Held by reference rather than copying the id, so an id filled in after binding is still
     * used.
     */
    final AttentionDynamicModel dynamicModel;

    static {
        Factory factory = new Factory("DiscoveryAttentionAdapter.java", PersonalPageClickListener.class);
        CLICK_JOIN_POINT = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "com.tencent.sportsgames.adapter.discovery.DiscoveryAttentionAdapter$6", "android.view.View", "v", "",
                "void"), 338);
    }

    PersonalPageClickListener(DiscoveryAttentionAdapter adapter, AttentionDynamicModel dynamicModel) {
        this.adapter = adapter;
        this.dynamicModel = dynamicModel;
    }

    @Override
    public void onClick(View v) {
        // Woven RejectClickAspect advice: log the click and ignore double clicks
        JoinPoint joinPoint = Factory.makeJP(CLICK_JOIN_POINT, this, this, v);
        RejectClickAspect aspect = RejectClickAspect.aspectOf();
        ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
        Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(aspect),
                "OnClick");
        // Both a double click and an empty id stop the jump; TextUtils.isEmpty treats null and ""
        // alike. dynamicModel.content.toUser must itself be non-null, or reading user_id throws
        // NullPointerException.
        if (!UiUtils.isDoubleClick() && !TextUtils.isEmpty(dynamicModel.content.toUser.user_id)) {
            // adapter.context must be a BaseActivity, or the cast throws ClassCastException.
            OpenUrlHelper.openActivityByUrl((BaseActivity) adapter.context, UrlUtil.personalPage + dynamicModel.content.toUser.user_id);
        }
    }
}
