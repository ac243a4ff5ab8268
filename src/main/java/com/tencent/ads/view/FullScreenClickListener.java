/*
 * Turns clicks on the full-screen control into an onFullScreenClicked notification to the AdView's
 * listener. onClick builds an AspectJ join point and hands it, inside a FullScreenClickClosure, to
 * RejectClickAspect, and performClick runs when that closure executes. The static descriptor is
 * created once, when the class loads.
 */
package com.tencent.ads.view;

import android.content.res.Configuration;
import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class FullScreenClickListener implements View.OnClickListener {
	private static JoinPoint.StaticPart onClickStaticPart = null;
	final AdView adView;

	static {
		initStaticParts();
	}

	private static void initStaticParts() {
		// The descriptor must exist before the first click, because onClick passes it to makeJP.
		Factory factory = new Factory("AdView.java", FullScreenClickListener.class);
		onClickStaticPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick", "com.tencent.ads.view.AdView$11", "android.view.View", "arg0", "",
						"void"), 1445);
	}

	FullScreenClickListener(AdView adView) {
		this.adView = adView;
	}

	static final void performClick(FullScreenClickListener listener, View v, JoinPoint joinPoint) {
		// The notification is sent only in portrait orientation and only when a listener is set; a
		// click in landscape or an undefined orientation does nothing.
		int screenOrientation = listener.adView.getScreenOrientation();
		if (listener.adView.mAdListener != null && screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
			listener.adView.mAdListener.onFullScreenClicked();
		}
	}

	@Override
	public void onClick(View v) {
		// The click is routed through RejectClickAspect, which decides whether performClick runs.
		try {
			JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
			RejectClickAspect aspect = RejectClickAspect.aspectOf();
			Object[] args = {this, v, joinPoint};
			aspect.onClickLitener(new FullScreenClickClosure(args).linkClosureAndJoinPoint(69648));
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
