/*
 * Opens the page of the player attached to a followed item when that player's view is tapped. Each
 * click logs "OnClick" under the RejectClickAspect tag and returns early on a repeated tap. It
 * then navigates through OpenUrlHelper only when a player id is present.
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

class AttentionPlayerClickListener implements View.OnClickListener{
	private static final JoinPoint.StaticPart CLICK_JOIN_POINT;
	/**
	 * Its context is cast to BaseActivity when navigating, so a context of any other type throws
	 * ClassCastException.
	 */
	final DiscoveryAttentionAdapter adapter;
	final AttentionDynamicModel model;

	static {
		Factory factory = new Factory("DiscoveryAttentionAdapter.java", AttentionPlayerClickListener.class);
		CLICK_JOIN_POINT = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick",
						"com.tencent.sportsgames.adapter.discovery.DiscoveryAttentionAdapter$14", "android.view.View", "v", "",
						"void"), 439);
	}

	AttentionPlayerClickListener(DiscoveryAttentionAdapter adapter, AttentionDynamicModel model){
		this.adapter = adapter;
		this.model = model;
	}

	@Override
	public void onClick(View v) {
		// RejectClickAspect: log the click and ignore double clicks
		JoinPoint point = Factory.makeJP(CLICK_JOIN_POINT, this, this, v);
		RejectClickAspect aspect = RejectClickAspect.aspectOf();
		ProceedingJoinPoint proceedingPoint = (ProceedingJoinPoint) point;
		Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(aspect),
				"OnClick");
		// Checked after logging, so a rejected repeat tap is still logged but opens nothing.
		if (UiUtils.isDoubleClick()) {
			return;
		}
		// TextUtils.isEmpty is true for both null and "", so either leaves the tap without effect;
		// model.content.player itself must be non-null.
		if(!TextUtils.isEmpty(model.content.player.player_id)) {
			// The URL is UrlUtil.playerPage followed by the raw player id, e.g. id "p7" is
			// appended as-is after the prefix.
			OpenUrlHelper.openActivityByUrl((BaseActivity) adapter.context, UrlUtil.playerPage + model.content.player.player_id);
		}
	}
}
