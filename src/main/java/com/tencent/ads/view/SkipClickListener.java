/*
 * Handles clicks on the AdView's skip control. onClick wraps each click in an AspectJ join point
 * and hands it through a SkipClickClosure to RejectClickAspect. When the closure runs,
 * performClick skips the ad, following the TrueView rules when they apply.
 */
package com.tencent.ads.view;

import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SkipClickListener implements View.OnClickListener {
	private static JoinPoint.StaticPart onClickStaticPart = null;

	final AdView adView;

	static {
		initStaticParts();
	}

	private static void initStaticParts() {
		// Created once in the static initializer, before any click can reach makeJP.
		Factory factory = new Factory("AdView.java", SkipClickListener.class);
		onClickStaticPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick", "com.tencent.ads.view.AdView$4", "android.view.View", "arg0", "",
						"void"), 781);
	}

	SkipClickListener(AdView adView) {
		this.adView = adView;
	}

	static final void performClick(SkipClickListener listener, View v, JoinPoint joinPoint) {
		AdView adView = listener.adView;
		// A TrueView ad is skipped only after its skip position is reached, and earlier clicks are
		// ignored. The monitor's user-close flag and play duration are written before
		// skipAdTrueView runs, so they are already set when it runs. Other ads skip at once.
		if (adView.mIsCurAdTrueView) {
			if (adView.mIsTrueViewSkipPosReached) {
				adView.mAdMonitor.trueView.isUserClose = true;
				adView.mAdMonitor.trueView.playDuration = adView.mAdPlayedDuration;
				adView.skipAdTrueView();
			}
		} else {
			adView.skipAd();
		}
	}

	@Override
	public void onClick(View v) {
		// The click is routed through RejectClickAspect, which decides whether performClick runs.
		try {
			JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
			RejectClickAspect aspect = RejectClickAspect.aspectOf();
			Object[] args = {this, v, joinPoint};
			aspect.onClickLitener(new SkipClickClosure(args).linkClosureAndJoinPoint(69648));
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
