/*
 * Sends clicks on the AdView's warner tip to clickWarnerTip. Each click is wrapped in an AspectJ
 * join point, packed with the listener and view into a WarnerTipClickClosure, and handed to
 * RejectClickAspect, which runs the closure to reach performClick. The static descriptor is
 * created once, when the class loads.
 */
package com.tencent.ads.view;

import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class WarnerTipClickListener implements View.OnClickListener {
	private static JoinPoint.StaticPart onClickStaticPart = null;
	final AdView adView;

	static {
		initStaticParts();
	}

	private static void initStaticParts() {
		// Set in the static initializer, so makeJP in onClick never sees a null static part.
		Factory factory = new Factory("AdView.java", WarnerTipClickListener.class);
		onClickStaticPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick", "com.tencent.ads.view.AdView$3", "android.view.View", "arg0", "",
						"void"), 776);
	}

	WarnerTipClickListener(AdView adView) {
		this.adView = adView;
	}

	static final void performClick(WarnerTipClickListener listener, View v, JoinPoint joinPoint) {
		listener.adView.clickWarnerTip();
	}

	@Override
	public void onClick(View v) {
		// The click is routed through RejectClickAspect, which decides whether performClick runs.
		try {
			JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
			RejectClickAspect aspect = RejectClickAspect.aspectOf();
			Object[] args = {this, v, joinPoint};
			aspect.onClickLitener(new WarnerTipClickClosure(args).linkClosureAndJoinPoint(69648));
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
