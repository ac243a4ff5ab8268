/*
 * Opens a forum's page from a click in the attention list by appending the forum id to
 * UrlUtil.forumPage and handing the URL to OpenUrlHelper. The join point is built and the aspect
 * is looked up on every click, before the double-click filter runs.
 */
package com.tencent.sportsgames.adapter.discovery;

import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.base.activity.BaseActivity;
import com.tencent.sportsgames.helper.OpenUrlHelper;
import com.tencent.sportsgames.model.topic.ForumModel;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;
import com.tencent.sportsgames.util.UrlUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ForumClickListener implements View.OnClickListener {

    /**
     * Built once in the static block; the signature and position recorded in it appear in the join
     * point passed with each click.
     */
    private static final JoinPoint.StaticPart CLICK_JOIN_POINT;

    final ForumModel forum;
    final DiscoveryAttentionAdapter adapter;

    static {
        Factory factory = new Factory("DiscoveryAttentionAdapter.java", ForumClickListener.class);
        CLICK_JOIN_POINT = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "com.tencent.sportsgames.adapter.discovery.DiscoveryAttentionAdapter$55", "android.view.View", "v", "",
                "void"), 1396);
    }

    ForumClickListener(DiscoveryAttentionAdapter adapter, ForumModel forum) {
        this.adapter = adapter;
        this.forum = forum;
    }

    @Override
    public void onClick(View v) {
        // Woven RejectClickAspect advice: log the click and ignore double clicks
        JoinPoint joinPoint = Factory.makeJP(CLICK_JOIN_POINT, this, this, v);
        RejectClickAspect aspect = RejectClickAspect.aspectOf();
        ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
        Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(aspect),
                "OnClick");
        // A null forum turns the click into a logged no-op; forum.id itself is not checked, and
        // string concatenation turns a null id into the text "null".
        if (!UiUtils.isDoubleClick() && forum != null) {
            // adapter.context must be a BaseActivity, or the cast throws ClassCastException.
            OpenUrlHelper.openActivityByUrl((BaseActivity) adapter.context, UrlUtil.forumPage + forum.id);
        }
    }
}
