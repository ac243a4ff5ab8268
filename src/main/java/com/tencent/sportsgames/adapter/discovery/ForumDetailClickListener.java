/*
 * Opens the forum page for the forum attached to an attention-feed item. Each click is logged
 * under the aspect's tag. A double click flagged by UiUtils or a null forum leaves the click
 * without effect. Otherwise forum.id is appended to UrlUtil.forumPage and opened from the
 * adapter's context.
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

 class ForumDetailClickListener implements View.OnClickListener {
    /**
     * Descriptor for the onClick execution. It is set up once in the static block and used by
     * makeJP.
     */
    private static final JoinPoint.StaticPart joinPointStaticPart;



    final DiscoveryAttentionAdapter adapter;
    final ForumModel forum;




    ForumDetailClickListener(DiscoveryAttentionAdapter adapter, ForumModel forum) {
        this.adapter = adapter;
        this.forum = forum;

    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(ForumDetailClickListener.joinPointStaticPart, this, this, view);
        RejectClickAspect aspect = RejectClickAspect.aspectOf();
        ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
        Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(aspect),
                "OnClick");
        // A null forum is checked here because the field is stored as given, without any check in
        // the constructor.
        if (!UiUtils.isDoubleClick() && forum != null) {
            // The adapter's context is cast to BaseActivity for OpenUrlHelper, and the forum id is
            // joined to the page URL by string concatenation.
            OpenUrlHelper.openActivityByUrl((BaseActivity) adapter.context,
                    UrlUtil.forumPage + forum.id);
        }
    }

    static {
        Factory factory = new Factory("DiscoveryAttentionAdapter.java", ForumDetailClickListener.class);
        joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.adapter.discovery.DiscoveryAttentionAdapter$25", "android.view.View", "v", "", "void"), 602);
    }
}
