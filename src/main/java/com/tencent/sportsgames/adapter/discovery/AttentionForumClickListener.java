/*
 * Handles a tap on a followed forum entry by opening that forum's page. Each click first builds a
 * join point from the static descriptor and logs "OnClick" under the RejectClickAspect tag. It
 * then drops repeated taps through UiUtils.isDoubleClick, and only after that navigates through
 * OpenUrlHelper using the adapter's context.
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

class AttentionForumClickListener implements View.OnClickListener{
	/**
	 * Built once in the static block below and shared by all instances; each onClick turns it into
	 * a join point bound to this listener and the tapped view.
	 */
	private static final JoinPoint.StaticPart CLICK_JOIN_POINT;
	/**
	 * Supplies the context for navigation, which is cast to BaseActivity, so the adapter must hold
	 * a BaseActivity context or the click throws ClassCastException.
	 */
	final DiscoveryAttentionAdapter adapter;
	final ForumModel forum;

	static {
		Factory factory = new Factory("DiscoveryAttentionAdapter.java", AttentionForumClickListener.class);
		CLICK_JOIN_POINT = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick",
						"com.tencent.sportsgames.adapter.discovery.DiscoveryAttentionAdapter$12", "android.view.View", "v", "",
						"void"), 379);
	}

	AttentionForumClickListener(DiscoveryAttentionAdapter adapter, ForumModel forum){
		this.adapter = adapter;
		this.forum = forum;
	}

	@Override
	public void onClick(View v) {
		// RejectClickAspect: log the click and ignore double clicks
		JoinPoint point = Factory.makeJP(CLICK_JOIN_POINT, this, this, v);
		RejectClickAspect aspect = RejectClickAspect.aspectOf();
		ProceedingJoinPoint proceedingPoint = (ProceedingJoinPoint) point;
		// Reads the TAG field of the aspect instance from aspectOf through its access method, and
		// logs "OnClick" under that tag.
		Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(aspect),
				"OnClick");
		// The log above runs before this check, so rejected repeat taps are still logged; a
		// rejected tap returns without navigating.
		if (UiUtils.isDoubleClick()) {
			return;
		}
		// A null forum leaves the tap logged but does nothing else.
		if(forum!=null) {
			// The target is UrlUtil.forumPage with the forum id appended as text, e.g. an id of 42
			// gives the forumPage prefix followed by "42".
			OpenUrlHelper.openActivityByUrl((BaseActivity) adapter.context, UrlUtil.forumPage + forum.id);
		}
	}
}
