/*
 * Turns clicks on the AdView's return control into an onReturnClicked callback. Each click becomes
 * an AspectJ join point, packed with the listener and view into a ReturnClickClosure for
 * RejectClickAspect, and performClick runs only when that closure executes. The static descriptor
 * is created once, when the class loads.
 */
package com.tencent.ads.view;

import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ReturnClickListener implements View.OnClickListener {
	private static JoinPoint.StaticPart onClickStaticPart = null;
	final AdView adView;

	static {
		initStaticParts();
	}

	private static void initStaticParts() {
		// Set in the static initializer so that makeJP never receives a null static part.
		Factory factory = new Factory("AdView.java", ReturnClickListener.class);
		onClickStaticPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick", "com.tencent.ads.view.AdView$7", "android.view.View", "arg0", "",
						"void"), 1338);
	}

	ReturnClickListener(AdView adView) {
		this.adView = adView;
	}

	static final void performClick(ReturnClickListener listener, View v, JoinPoint joinPoint) {
		// Without a registered listener the click has no effect.
		if (listener.adView.mAdListener != null) {
			listener.adView.mAdListener.onReturnClicked();
		}
	}

	@Override
	public void onClick(View v) {
		// The click is routed through RejectClickAspect, which decides whether performClick runs.
		try {
			JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
			RejectClickAspect aspect = RejectClickAspect.aspectOf();
			Object[] args = {this, v, joinPoint};
			aspect.onClickLitener(new ReturnClickClosure(args).linkClosureAndJoinPoint(69648));
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
