/*
 * Handles clicks on an AdView's detail control. Each click is wrapped in an AspectJ join point and
 * passed through DetailClickClosure to RejectClickAspect, and running the closure calls the view's
 * doClick. The join point's static descriptor is built once, when the class loads.
 */
package com.tencent.ads.view;

import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class DetailClickListener implements View.OnClickListener {
	private static JoinPoint.StaticPart onClickStaticPart = null;
	final AdView adView;

	static {
		initStaticParts();
	}

	private static void initStaticParts() {
		// The static part must be set before any click, because makeJP in onClick reads it; the
		// static initializer guarantees this.
		Factory factory = new Factory("AdView.java", DetailClickListener.class);
		onClickStaticPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick", "com.tencent.ads.view.AdView$9", "android.view.View", "arg0", "",
						"void"), 1408);
	}

	DetailClickListener(AdView adView) {
		this.adView = adView;
	}

	static final void performClick(DetailClickListener listener, View v, JoinPoint joinPoint) {
		listener.adView.doClick();
	}

	@Override
	public void onClick(View v) {
		// The click is routed through RejectClickAspect, which decides whether performClick runs.
		try {
			JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
			RejectClickAspect aspect = RejectClickAspect.aspectOf();
			Object[] args = {this, v, joinPoint};
			aspect.onClickLitener(new DetailClickClosure(args).linkClosureAndJoinPoint(69648));
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
