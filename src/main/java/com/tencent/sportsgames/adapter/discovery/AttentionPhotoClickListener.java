/*
 * Opens a preview of a followed item's article picture when its first photo is tapped. The click
 * is logged under the RejectClickAspect tag and repeated taps are dropped. The rest is handed to
 * the adapter's photoPreview together with the adapter's own context.
 */
package com.tencent.sportsgames.adapter.discovery;

import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.model.attention.AttentionDynamicModel;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class AttentionPhotoClickListener implements View.OnClickListener{
	/**
	 * Created once for the class; each click builds its join point from it together with this
	 * listener and the tapped view.
	 */
	private static final JoinPoint.StaticPart CLICK_JOIN_POINT;
	final DiscoveryAttentionAdapter adapter;
	final AttentionDynamicModel model;

	static {
		Factory factory = new Factory("DiscoveryAttentionAdapter.java", AttentionPhotoClickListener.class);
		CLICK_JOIN_POINT = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick",
						"com.tencent.sportsgames.adapter.discovery.DiscoveryAttentionAdapter$10", "android.view.View", "v", "",
						"void"), 367);
	}

	AttentionPhotoClickListener(DiscoveryAttentionAdapter adapter, AttentionDynamicModel model){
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
		// Logging happens before this check, so even ignored repeat taps leave a log line.
		if (UiUtils.isDoubleClick()) {
			return;
		}
		// Passes 1 as the last argument, where the second-photo listener passes 2 for the same pic
		// field; model.content and its article must be non-null or this throws
		// NullPointerException.
		adapter.photoPreview(adapter.context,model.content.article.pic,1);
	}
}
