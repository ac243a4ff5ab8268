/*
 * Toggles the AdView's mute state from its volume control. Each click is wrapped in an AspectJ
 * join point and passed through a VolumeClickClosure to RejectClickAspect. When that closure runs,
 * performClick flips the control's selected state and mutes the player to match. The static
 * descriptor is created once, when the class loads.
 */
package com.tencent.ads.view;

import android.view.View;

import com.tencent.ads.utility.SLog;
import com.tencent.sportsgames.aop.RejectClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class VolumeClickListener implements View.OnClickListener {
	private static JoinPoint.StaticPart onClickStaticPart = null;
	final AdView adView;

	static {
		initStaticParts();
	}

	private static void initStaticParts() {
		// Must be set before the first click, because onClick passes it to makeJP.
		Factory factory = new Factory("AdView.java", VolumeClickListener.class);
		onClickStaticPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick", "com.tencent.ads.view.AdView$8", "android.view.View", "arg0", "",
						"void"), 1375);
	}

	VolumeClickListener(AdView adView) {
		this.adView = adView;
	}

	static final void performClick(VolumeClickListener listener, View v, JoinPoint joinPoint) {
		AdView adView = listener.adView;
		SLog.v("onClick : " + adView.mCurrentVolume);
		// Selected means muted. For example, an unselected control becomes selected on a click,
		// which calls setPlayerMute(true); the next click clears the selection and calls
		// setPlayerMute(false). The logged volume is the value read before the toggle.
		adView.imgVolume.setSelected(!adView.imgVolume.isSelected());
		if (adView.imgVolume.isSelected()) {
			adView.setPlayerMute(true);
		} else {
			adView.setPlayerMute(false);
		}
	}

	@Override
	public void onClick(View v) {
		// The click is routed through RejectClickAspect, which decides whether performClick runs.
		try {
			JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
			RejectClickAspect aspect = RejectClickAspect.aspectOf();
			Object[] args = {this, v, joinPoint};
			aspect.onClickLitener(new VolumeClickClosure(args).linkClosureAndJoinPoint(69648));
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
