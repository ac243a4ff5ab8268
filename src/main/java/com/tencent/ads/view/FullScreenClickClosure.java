/*
 * Carries the listener, the clicked view and the join point that FullScreenClickListener.onClick
 * packs, and passes them to performClick when the aspect runs it, returning null.
 */
package com.tencent.ads.view;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class FullScreenClickClosure extends AroundClosure {

	public FullScreenClickClosure(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		FullScreenClickListener.performClick((FullScreenClickListener) state[0], ((View) state[1]), (JoinPoint) state[2]);
		return null;
	}
}
