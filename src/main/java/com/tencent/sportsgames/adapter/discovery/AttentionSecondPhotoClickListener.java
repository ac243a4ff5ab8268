package com.tencent.sportsgames.adapter.discovery;

import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.model.attention.AttentionDynamicModel;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Opens a preview of a followed item's article picture when its second photo is tapped. A click is
 * logged under the RejectClickAspect tag, and repeated taps return early. Accepted taps go to the
 * adapter's photoPreview with the adapter's context.
 */
class AttentionSecondPhotoClickListener implements View.OnClickListener{
	/**
	 * Made once in the static block; every click pairs it with this listener and the tapped view
	 * to build a fresh join point.
	 */
	private static final JoinPoint.StaticPart CLICK_JOIN_POINT;
	final DiscoveryAttentionAdapter adapter;
	final AttentionDynamicModel model;

	static {
		Factory factory = new Factory("DiscoveryAttentionAdapter.java", AttentionSecondPhotoClickListener.class);
		CLICK_JOIN_POINT = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick",
						"com.tencent.sportsgames.adapter.discovery.DiscoveryAttentionAdapter$11", "android.view.View", "v", "",
						"void"), 373);
	}

	AttentionSecondPhotoClickListener(DiscoveryAttentionAdapter adapter, AttentionDynamicModel model){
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
		// Because the log call comes first, a repeat tap is recorded even though it stops here.
		if (UiUtils.isDoubleClick()) {
			return;
		}
		// Same call as the first-photo listener except for the final 2 in place of 1; a null
		// content or article throws NullPointerException.
		adapter.photoPreview(adapter.context,model.content.article.pic,2);
	}
}
